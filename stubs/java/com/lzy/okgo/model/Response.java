// Stand-in for OkGo's Response (com.lzy.okgo.model.Response).
package com.lzy.okgo.model;

/**
 * The outcome of one request: the converted body on success, or the exception on failure, with the
 * HTTP status (-1 when no answer came).
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final int code;

    private Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.code = raw == null ? -1 : raw.code();
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        return new Response<>(null, exception, raw);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }
}
