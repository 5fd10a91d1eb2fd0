// Stand-in for Rong IM's conversation list (io.rong.imkit.fragment.ConversationListFragment): the
// signed-in user's conversations from the in-memory store, latest first; a tap opens one.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Set with a uri rong://<package>/conversationlist?<type name>=<false|true>&..: only the named
 * types are listed, each conversation on its own row for false, all of a type on one gathered row
 * for true. A tap on a row opens its conversation; a tap on a gathered row sends a view intent with
 * rong://<package>/subconversationlist?type=<type name>.
 */
public class ConversationListFragment extends StoreFragment {
    ConversationListAdapter adapter;

    @Override
    View build(Context context) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(context);
        }
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        return list;
    }

    /**
     * Lists the store again after every change.
     */
    @Override
    public void run() {
        Uri uri = uri();
        List<UIConversation> rows = new ArrayList<>();
        Set<Conversation.ConversationType> gathered = new HashSet<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            String mode = uri.getQueryParameter(type.getName());
            if (mode == null || "true".equals(mode) && !gathered.add(type)) {
                continue;
            }
            rows.add(UIConversation.obtain(getContext(), conversation, "true".equals(mode)));
        }
        adapter.setItems(rows);
    }

    private void open(UIConversation row) {
        Context context = getContext();
        if (row.isGathered()) {
            String pkg = context.getApplicationInfo().packageName;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + pkg).buildUpon().appendPath("subconversationlist")
                    .appendQueryParameter("type", row.getConversationType().getName()).build()).setPackage(pkg));
        } else {
            RongIM.getInstance().startConversation(context, row.getConversationType(), row.getConversationTargetId(), row.getUIConversationTitle());
        }
    }
}
