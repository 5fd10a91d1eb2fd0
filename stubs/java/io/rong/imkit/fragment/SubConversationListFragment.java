// Stand-in for Rong IM's sub-list (io.rong.imkit.fragment.SubConversationListFragment): every conversation
// of one gathered type, for the screen that takes rong://<package>/subconversationlist?type=<type name>.
package io.rong.imkit.fragment;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

/**
 * Set with that uri and, to change the rows, a SubConversationListAdapter.
 */
public class SubConversationListFragment extends ConversationListFragment {
    public void setAdapter(SubConversationListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
