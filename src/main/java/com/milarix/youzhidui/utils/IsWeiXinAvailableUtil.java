package com.milarix.youzhidui.utils;

import android.content.Context;

public class IsWeiXinAvailableUtil {

    /** True when WeChat (com.tencent.mm) is installed. */
    public static boolean isWeixinAvilible(Context context) {
        return checkMapAppsIsExist.checkMapAppsIsExist(context, "com.tencent.mm");
    }
}
