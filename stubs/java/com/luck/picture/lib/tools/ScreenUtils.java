// Stand-in for PictureSelector's ScreenUtils (com.luck.picture.lib.tools.ScreenUtils).
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
