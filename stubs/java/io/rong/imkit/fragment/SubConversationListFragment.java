// Stand-in for Rong IM's sub-list (io.rong.imkit.fragment.SubConversationListFragment): the
// conversations that one gathered row of the conversation list stands for.
package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imkit.widget.adapter.SubConversationListAdapter;

/**
 * Lists each conversation of the type named by the "type" parameter of its activity's
 * rong://<package>/subconversationlist intent on its own row, drawn by the adapter the app sets.
 */
public class SubConversationListFragment extends ConversationListFragment {

    public void setAdapter(SubConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    Uri uri() {
        String type = getActivity().getIntent().getData().getQueryParameter("type");
        return new Uri.Builder().appendQueryParameter(type, "false").build();
    }
}
