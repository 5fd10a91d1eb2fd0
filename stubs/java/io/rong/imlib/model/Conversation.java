// Stand-in for Rong IM's conversation (io.rong.imlib.model.Conversation): one chat with a user, group or
// service, with its type and notification setting.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * A conversation of the signed-in user: its title (as it was opened), latest message and
 * notification setting.
 */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private Message latestMessage;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * The name is the lower-case constant name ("private", "customer_service"), so upper-casing a
     * name gives the constant back.
     */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CUSTOMER_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * Value 0 is do-not-disturb, 1 is notify.
     */
    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY;

        public int getValue() {
            return ordinal();
        }
    }
}
