// Stand-in for Rong IM's shown message (io.rong.imkit.model.UIMessage): a message as a chat row holds it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public int getMessageId() {
        return message.getMessageId();
    }
}
