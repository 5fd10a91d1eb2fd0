package com.milarix.youzhidui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class checkMapAppsIsExist {

    /** True when the app of that package (a map app: com.autonavi.minimap...) is installed. */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
