// Stand-in for OkGo's callback interface (com.lzy.okgo.callback.Callback).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What a request reports, in order: onStart, then onSuccess or onError, then onFinish, all on the
 * main thread; a cancelled request gets only onStart and onFinish. convertResponse turns the raw
 * answer into T on the worker thread. The stand-in keeps no cache and measures no progress, so
 * onCacheSuccess, uploadProgress and downloadProgress are not called.
 */
public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    T convertResponse(okhttp3.Response response) throws Throwable;
}
