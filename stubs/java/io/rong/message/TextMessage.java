// Stand-in for Rong IM's text message (io.rong.message.TextMessage): what the chat screen's text box sends.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Its text is its toString(), which the text provider draws. */
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    @Override
    public String toString() {
        return content;
    }
}
