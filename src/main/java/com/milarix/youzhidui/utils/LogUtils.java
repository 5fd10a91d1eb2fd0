/*
 * Thin pass-throughs to android.util.Log. The one-argument v and e use TAG; the other methods keep
 * the caller's tag.
 */
package com.milarix.youzhidui.utils;

import android.util.Log;

/**
 * Log with the app's tag when none is given.
 */
public class LogUtils {
    private static final String TAG = "youzhidui";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
