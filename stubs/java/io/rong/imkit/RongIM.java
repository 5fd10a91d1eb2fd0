// Stand-in for Rong IM's kit (io.rong.imkit.RongIM): the chat cloud can't be had here, so connecting,
// sending and the conversation screens work on an in-memory store on this device; the app's message
// providers and listeners are called as the chat screens need them.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * The store belongs to the signed-in user: connect signs a user in, logout out. Conversations,
 * messages (a group's are shared by its members), blacklist and notification settings are kept per
 * user for the life of the process;
 * every call that reads or changes them needs a signed-in user, else it reports NOT_CONNECTED.
 * Every change is told to the open chat screens (addObserver). Results come back at once, on the
 * caller's thread.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private static ConversationBehaviorListener behaviorListener;

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Runnable> observers = new ArrayList<>();
    private String userId;
    private int lastMessageId;

    static {
        registerMessageTemplate(new TextMessageProvider());
        registerMessageTemplate(new InformationProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * A new application (the first, or a fresh one in the same process) starts with an empty
     * store and no signed-in user.
     */
    public static void init(Context context) {
        if (RongContext.init(context)) {
            INSTANCE.conversations.clear();
            INSTANCE.messages.clear();
            INSTANCE.blacklist.clear();
            INSTANCE.userId = null;
            RongUserInfoManager.getInstance().clear();
        }
    }

    /**
     * Signs in the user the token stands for. With no cloud to ask, the user id is the token's
     * text before its first ':' (the whole token when it has none). An empty token is refused.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int colon = token.indexOf(':');
        INSTANCE.userId = colon < 0 ? token : token.substring(0, colon);
        if (callback != null) {
            callback.onSuccess(INSTANCE.userId);
        }
        INSTANCE.changed();
    }

    public void logout() {
        userId = null;
        changed();
    }

    public String getCurrentUserId() {
        return userId;
    }

    /**
     * The provider is asked for users the device does not know yet (RongUserInfoManager); every
     * user it names is kept in memory, whatever isCacheUserInfo says.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    /**
     * Draws the bodies of the class named by the provider's ProviderTag from now on.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /**
     * The provider registered for the body class; a body with none is drawn as text.
     */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = templates.get(type);
        return provider != null ? provider : templates.get(TextMessage.class);
    }

    /**
     * Opens the app's conversation screen with a view intent whose data is
     * rong://<package>/conversation/<type name>?targetId=..&title=.. (the app's manifest must let
     * its conversation activity take it). The title is kept as the conversation's title.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        String name = title == null ? "" : title;
        if (userId != null) {
            conversation(type, targetId).setConversationTitle(name);
        }
        String pkg = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + pkg).buildUpon().appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", name).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(pkg);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * No service agent can be reached; the chat opens and keeps what the user writes.
     */
    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /**
     * Stores the message from the signed-in user in its conversation (onAttached), then tells
     * the open screens and reports onSuccess. Push texts have no one to reach.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.ErrorCode error = userId == null ? RongIMClient.ErrorCode.NOT_CONNECTED
                : message.getTargetId() == null || message.getConversationType() == null ? RongIMClient.ErrorCode.PARAMETER_ERROR : null;
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            return;
        }
        message.setSenderUserId(userId);
        store(userId, message, callback);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * The chat cloud's side, which the app's server uses to send a system message (such as a
     * contact notice) from one user to another: on the main thread, as a pushed message arrives, it
     * is kept in the receiver's SYSTEM conversation with the sender, signed in or not.
     */
    public static void publishSystemMessage(String fromUserId, String toUserId, MessageContent content) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Message message = Message.obtain(fromUserId, Conversation.ConversationType.SYSTEM, content);
            message.setSenderUserId(fromUserId);
            INSTANCE.store(toUserId, message, null);
        });
    }

    private void store(String owner, Message message, IRongCallback.ISendMessageCallback callback) {
        message.setMessageId(++lastMessageId);
        message.setSentTime(System.currentTimeMillis());
        String key = messagesKey(owner, message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            messages.put(key, list = new ArrayList<>());
        }
        list.add(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        conversation(owner, message.getConversationType(), message.getTargetId()).setLatestMessage(message);
        changed();
    }

    /**
     * The conversation's messages, oldest first; none without a signed-in user.
     */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = userId == null ? null : messages.get(messagesKey(userId, type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * The signed-in user's conversations that hold a message, latest first.
     */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (userId != null) {
            for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
                if (entry.getKey().startsWith(userId + "/") && entry.getValue().getLatestMessage() != null) {
                    list.add(entry.getValue());
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime()));
        return list;
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        if (offline(callback)) {
            return;
        }
        boolean deleted = false;
        for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
            if (!entry.getKey().startsWith(userId + "/")) {
                continue;
            }
            for (int id : messageIds) {
                for (Message message : entry.getValue()) {
                    if (message.getMessageId() == id) {
                        deleted |= entry.getValue().remove(message);
                        break;
                    }
                }
            }
            List<Message> left = entry.getValue();
            conversations.get(entry.getKey()).setLatestMessage(left.isEmpty() ? null : left.get(left.size() - 1));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(deleted);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        if (offline(callback)) {
            return;
        }
        String key = key(type, targetId);
        boolean removed = conversations.remove(key) != null;
        messages.remove(key);
        changed();
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!offline(callback)) {
            callback.onSuccess(conversation(type, targetId).getNotificationStatus());
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!offline(callback)) {
            conversation(type, targetId).setNotificationStatus(status);
            changed();
            callback.onSuccess(status);
        }
    }

    public void getBlacklistStatus(String targetId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        if (!offline(callback)) {
            callback.onSuccess(blacklist.contains(userId + "/" + targetId)
                    ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
        }
    }

    public void addToBlacklist(String targetId, RongIMClient.OperationCallback callback) {
        blacklist(targetId, true, callback);
    }

    public void removeFromBlacklist(String targetId, RongIMClient.OperationCallback callback) {
        blacklist(targetId, false, callback);
    }

    private void blacklist(String targetId, boolean add, RongIMClient.OperationCallback callback) {
        if (userId == null) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        if (add) {
            blacklist.add(userId + "/" + targetId);
        } else {
            blacklist.remove(userId + "/" + targetId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Keeps the user's new name and portrait and redraws the open screens with them.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        changed();
    }

    /**
     * The observer runs after every change of the store or of a known user.
     */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    private boolean offline(RongIMClient.ResultCallback<?> callback) {
        if (userId == null && callback != null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
        }
        return userId == null;
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return key(userId, type, targetId);
    }

    private static String key(String owner, Conversation.ConversationType type, String targetId) {
        return owner + "/" + type.getName() + "/" + targetId;
    }

    /**
     * A group's messages are the group's: every user of this device who opens it sees them, as the
     * cloud would bring them to each member. Other conversations' are the signed-in user's own.
     */
    private static String messagesKey(String owner, Conversation.ConversationType type, String targetId) {
        return type == Conversation.ConversationType.GROUP ? type.getName() + "/" + targetId : key(owner, type, targetId);
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        return conversation(userId, type, targetId);
    }

    private Conversation conversation(String owner, Conversation.ConversationType type, String targetId) {
        String key = key(owner, type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversations.put(key, conversation = new Conversation(type, targetId));
        }
        return conversation;
    }

    /**
     * Asked for users the device does not know; may answer null and hand the user in later with
     * refreshUserInfoCache.
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /**
     * Told of taps in the chat screen; returning true means the app took the tap, false lets the
     * message's provider have a message tap.
     */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Text bodies, and bodies no provider is registered for, as a text bubble.
     */
    @ProviderTag(messageContent = TextMessage.class)
    private static class TextMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            return text;
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            ((TextView) v).setText(String.valueOf(content));
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return new SpannableString(String.valueOf(data));
        }
    }

    /**
     * Notices as a small grey line in the middle, without portrait.
     */
    @ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
    private static class InformationProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.GRAY);
            text.setTextSize(12);
            return text;
        }

        @Override
        public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
            ((TextView) v).setText(content.getMessage());
        }

        @Override
        public Spannable getContentSummary(InformationNotificationMessage data) {
            return new SpannableString(data.getMessage());
        }
    }
}
