// Stand-in for Rong IM's client library (io.rong.imlib.RongIMClient): its error codes, callbacks and
// blacklist status. The in-memory store itself is io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {

    /**
     * Why a call failed: NOT_CONNECTED before connect or after logout, PARAMETER_ERROR for a
     * missing id.
     */
    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * onSuccess gets the signed-in user's id; an empty token gets onTokenIncorrect.
     */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * Value 0 is in the blacklist, 1 is not.
     */
    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST;

        public int getValue() {
            return ordinal();
        }
    }
}
