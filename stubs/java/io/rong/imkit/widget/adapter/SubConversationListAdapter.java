// Stand-in for Rong IM's sub-list adapter (io.rong.imkit.widget.adapter.SubConversationListAdapter): the
// rows of one gathered conversation type.
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {
    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
