// Stand-in for OkGo's HttpException (com.lzy.okgo.exception.HttpException).
package com.lzy.okgo.exception;

/** The server answered with a status other than 2xx; the request reports it through onError. */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
