// Stand-in for Rong IM's shown conversation (io.rong.imkit.model.UIConversation): one row of the
// conversation list, with its title, summary, time and unread display.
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
    private int unreadCount;
    private UnreadRemindType unreadType;
    private boolean gathered;

    /**
     * REMIND_WITH_COUNTING shows the unread count, REMIND_ONLY only a dot, NO_REMIND nothing.
     */
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    /**
     * A row for a conversation that has a latest message. A gathered row stands for every
     * conversation of its type and is titled with the type's name. A private chat is titled with
     * its user's name when the user info provider knows it, else with the title it was opened with.
     * The summary comes from the provider of the latest message's body. Do-not-disturb
     * conversations only remind. Nothing reaches this device from others, so nothing is unread.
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
        UserInfo user = personal ? users.getUserInfo(ui.targetId) : null;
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
        ui.unreadType = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                ? UnreadRemindType.REMIND_ONLY : UnreadRemindType.REMIND_WITH_COUNTING;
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

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public UnreadRemindType getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }

    public boolean isGathered() {
        return gathered;
    }
}
