// Stand-in for Rong IM's chat screen (io.rong.imkit.fragment.ConversationFragment): one conversation's
// messages from the in-memory store, each drawn by the provider registered for its body, with a text
// box that sends.
package io.rong.imkit.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Set with a uri rong://<package>/conversation/<type name>?targetId=... Rows with a portrait show
 * the sender's portrait and name (the user's own at the right); a tap on a portrait goes to the
 * conversation behaviour listener, a tap or long tap on a message to the listener and then, if it
 * does not take it, to the message's provider.
 */
public class ConversationFragment extends StoreFragment {
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView list;

    private Conversation.ConversationType type() {
        return Conversation.ConversationType.valueOf(uri().getLastPathSegment().toUpperCase(Locale.US));
    }

    private String targetId() {
        return uri().getQueryParameter("targetId");
    }

    /**
     * Nothing opens over the chat here, so back is never taken.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    View build(final Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(context);
        list.setDivider(null);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return messages.get(position).getMessageId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(context, position, parent);
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setHint("输入消息");
        Button send = new Button(context);
        send.setText("发送");
        // Only text messages are sent, from a plain text box and a send button, unlike the Rong
        // kit's input bar, which also offers emoji and plugin panels.
        send.setOnClickListener(v -> send(input));
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    /**
     * Reads the conversation again after every change and shows its latest message.
     */
    @Override
    public void run() {
        // Every change reloads the whole conversation from the store, where the Rong kit loads
        // history a page at a time as the user scrolls back.
        messages.clear();
        messages.addAll(RongIM.getInstance().getMessages(type(), targetId()));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            list.setSelection(messages.size() - 1);
        }
    }

    private void send(final EditText input) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = Message.obtain(targetId(), type(), TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(input.getContext(), "发送失败 " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private View row(Context context, final int position, ViewGroup parent) {
        final Message message = messages.get(position);
        final UIMessage ui = UIMessage.obtain(message);
        final IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
        final RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        View item = provider.newView(context, parent);
        provider.bindView(item, position, message.getContent(), ui);
        item.setOnClickListener(v -> {
            if (listener == null || !listener.onMessageClick(v.getContext(), v, message)) {
                provider.onItemClick(v, position, message.getContent(), ui);
            }
        });
        item.setOnLongClickListener(v -> {
            if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message)) {
                provider.onItemLongClick(v, position, message.getContent(), ui);
            }
            return true;
        });
        LinearLayout row = new LinearLayout(context);
        int pad = dp(context, 8);
        row.setPadding(pad, pad, pad, pad);
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null && !tag.showPortrait()) {
            row.setGravity(tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            row.addView(item);
            return row;
        }
        String sender = message.getSenderUserId();
        UserInfo known = RongUserInfoManager.getInstance().getUserInfo(sender);
        final UserInfo user = known != null ? known : new UserInfo(sender, sender, null);
        boolean mine = sender.equals(RongIM.getInstance().getCurrentUserId());
        ImageView portrait = new ImageView(context);
        portrait.setImageResource(android.R.drawable.sym_def_app_icon);
        if (user.getPortraitUri() != null) {
            Glide.with(this).load(user.getPortraitUri()).into(portrait);
        }
        portrait.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserPortraitClick(v.getContext(), type(), user, targetId());
            }
        });
        portrait.setOnLongClickListener(v -> listener != null && listener.onUserPortraitLongClick(v.getContext(), type(), user, targetId()));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(mine ? Gravity.END : Gravity.START);
        body.setPadding(pad, 0, pad, 0);
        TextView name = new TextView(context);
        name.setText(user.getName());
        name.setTextSize(12);
        body.addView(name);
        body.addView(item);
        LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
        row.setGravity(mine ? Gravity.END : Gravity.START);
        if (mine) {
            row.addView(body);
            row.addView(portrait, size);
        } else {
            row.addView(portrait, size);
            row.addView(body);
        }
        return row;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
