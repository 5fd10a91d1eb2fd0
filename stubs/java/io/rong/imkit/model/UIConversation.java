// Stand-in for Rong IM's shown conversation (io.rong.imkit.model.UIConversation): one row of the
// conversation list, with its title, summary and time.
package io.rong.imkit.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Spannable content;
    private long time;
    private boolean gathered;

    /** REMIND_ONLY: an unread row shows only a dot, not its count. */
    public enum UnreadRemindType {
        REMIND_ONLY
    }

    /**
     * A row for a conversation that has a latest message. A gathered row stands for every
     * conversation of its type and is titled with the type's name. A private chat, and a user's
     * system messages, are titled with the user's name when the user info provider knows it, else
     * with the title it was opened with. The summary comes from the provider of the latest message's body.
     */
    public static UIConversation obtain(Context context, Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.gathered = gathered;
        Message last = conversation.getLatestMessage();
        ui.time = last.getSentTime();
        RongUserInfoManager users = RongUserInfoManager.getInstance();
        boolean personal = ui.conversationType == Conversation.ConversationType.PRIVATE;
        boolean fromUser = personal || ui.conversationType == Conversation.ConversationType.SYSTEM;
        UserInfo user = fromUser ? users.getUserInfo(ui.targetId) : null;
        ui.title = gathered ? ui.conversationType.getName() : user != null ? user.getName()
                : !TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getConversationTitle() : ui.targetId;
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(last.getContent().getClass());
        Spannable summary = provider.getContentSummary(context, last.getContent());
        String text = summary == null ? "" : summary.toString();
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (!personal && (tag == null || tag.showSummaryWithName())) {
            UserInfo sender = users.getUserInfo(last.getSenderUserId());
            text = (sender != null ? sender.getName() : last.getSenderUserId()) + ": " + text;
        }
        ui.content = new SpannableString(text);
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return time;
    }

    /** Nothing reaches this device from others, so no row is unread and the type shows nothing. */
    public void setUnreadType(UnreadRemindType unreadType) {
    }

    public boolean isGathered() {
        return gathered;
    }
}
