/*
 * Posts the stored uid to is_true and hands the outcome to a getRZResultCallBack, with a message
 * for every failure. The request is tagged with the asking screen so it can be cancelled with that
 * screen.
 */
package com.milarix.youzhidui.utils;

import android.content.Context;

import com.lzy.okgo.model.Response;
import com.milarix.youzhidui.Bean.ISRZResponse;
import com.milarix.youzhidui.callbck.JsonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server (is_true) how far the signed-in account is with its real-name verification.
 */
public class RzUtil {

    /** @param context the screen that asks: the request's tag */
    public static void getrz(Context context, final getRZResultCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // With no one signed in this sends an empty uid, and the server's answer decides the
        // result.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/is_true", context, map, new JsonCallback<ISRZResponse>() {
            @Override
            public void onSuccess(Response<ISRZResponse> response) {
                // A reply whose isSucc is false counts as a failure and carries the server's own
                // msg.
                if (response.body().isSucc()) {
                    callBack.getOK(response.body().getData().getIs_true());
                } else {
                    callBack.getFaild(response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<ISRZResponse> response) {
                // The superclass's error handling runs first; after it the caller gets one fixed
                // failure message.
                super.onError(response);
                callBack.getFaild("获取错误");
            }
        });
    }
}
