package com.milarix.youzhidui.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

/**
 * Posts a form to the shop server through OkGo.
 */
public class OkGoUtil {

    /**
     * @param tag the screen that sends it: OkGo.cancelTag(tag) in its onDestroy cancels the request
     */
    public static <T> void postRequest(String url, Object tag, Map<String, String> map, Callback<T> callback) {
        OkGo.<T>post(url).tag(tag).params(map).execute(callback);
    }
}
