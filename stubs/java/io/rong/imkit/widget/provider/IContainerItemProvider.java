// Stand-in for Rong IM's item providers (io.rong.imkit.widget.provider.IContainerItemProvider): the views
// that draw one kind of message in the chat screen and its summary in the conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    View newView(Context context, ViewGroup group);

    /**
     * Registered with RongIM.registerMessageTemplate for the body class named by its ProviderTag.
     * The chat screen makes each row with newView, fills it with bindView, and passes a click on
     * it to onItemClick and a long click to onItemLongClick (unless the conversation behaviour
     * listener takes it first).
     */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        /**
         * The conversation list's summary; by default the one without a Context.
         */
        public Spannable getContentSummary(Context context, T data) {
            return getContentSummary(data);
        }

        public void onItemClick(View view, int position, T content, UIMessage message) {
        }

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
