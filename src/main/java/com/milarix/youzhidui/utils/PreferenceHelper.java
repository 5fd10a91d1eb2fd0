package com.milarix.youzhidui.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.milarix.youzhidui.MyApp;

/**
 * The app's stored settings (uid, username, haneXY...) in the default SharedPreferences of MyApp.
 */
public class PreferenceHelper {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
