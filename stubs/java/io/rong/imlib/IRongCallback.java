// Stand-in for Rong IM's callbacks (io.rong.imlib.IRongCallback): how sending a message reports back.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /**
     * onAttached when the message is stored, then onSuccess once it is sent, or onError instead.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
