package com.milarix.youzhidui.utils;

import android.content.Context;

import com.milarix.youzhidui.MyApp;

public class UIUtils {

    /** The application context, for toasts and resources that outlive a screen. */
    public static Context getContext() {
        return MyApp.getInstance();
    }
}
