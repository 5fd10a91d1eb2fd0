// Stand-in for Rong IM's conversation list (io.rong.imkit.fragment.ConversationListFragment): the
// signed-in user's conversations from the in-memory store, latest first; a tap opens one.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Set with a uri rong://<package>/conversationlist?<type name>=<false|true>&..: only the named
 * types are listed, each conversation on its own row for false, all of a type on one gathered row
 * for true. A uri with type=<type name> lists that one type, every conversation on its own row.
 * A tap on a row opens its conversation; a tap on a gathered row sends a view intent with
 * rong://<package>/subconversationlist?type=<type name>.
 */
public class ConversationListFragment extends Fragment implements Runnable {
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        setArguments(args);
    }

    /**
     * The adapter that draws the rows; without one a ConversationListAdapter does.
     */
    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RongContext.init(context);
        if (adapter == null) {
            adapter = new ConversationListAdapter(context);
        }
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        RongIM.getInstance().addObserver(this);
        run();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    /**
     * Lists the store again after every change.
     */
    @Override
    public void run() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable("uri");
        String only = uri == null ? null : uri.getQueryParameter("type");
        List<UIConversation> rows = new ArrayList<>();
        Set<Conversation.ConversationType> gathered = new HashSet<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            String mode = uri == null ? "false" : only != null ? (type.getName().equals(only) ? "false" : null)
                    : uri.getQueryParameter(type.getName());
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
