package com.milarix.youzhidui.utils;

import android.content.Context;

/**
 * Checks (校验) that the signed-in account is verified and activated before it may use the friends'
 * features; the answer comes from RzUtil's is_true.
 */
public class JyUtil {

    public static void getjy(Context context, final getJYResultCallBack callBack) {
        RzUtil.getrz(context, new getRZResultCallBack() {
            @Override
            public void getOK(String result) {
                if ("3".equals(result)) {
                    callBack.getOK(result);
                } else {
                    callBack.getFaild("2".equals(result) ? "您已实名认证，请先激活" : "您还未进行实名认证");
                }
            }

            @Override
            public void getFaild(String msg) {
                callBack.getFaild(msg);
            }
        });
    }
}
