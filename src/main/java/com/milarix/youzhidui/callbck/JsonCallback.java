package com.milarix.youzhidui.callbck;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the response body as JSON into T, the type argument given where the callback is declared
 * (new JsonCallback<LoginResponse>() {...}). An empty body counts as an error.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The anonymous subclass's superclass is JsonCallback<X> or DialogCallback<X>; X is the type.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = new Gson().fromJson(response.body().charStream(), type);
        if (data == null) {
            throw new IllegalStateException("empty response from " + response.request().url());
        }
        return data;
    }

    @Override
    public void onError(Response<T> response) {
        Log.e("JsonCallback", "request failed, code " + response.code(), response.getException());
    }
}
