/*
 * Loads a drawable resource, vector or bitmap, through AppCompat and tints it with a colour
 * resource.
 */
package com.milarix.youzhidui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;

public class VectorDrawableUtils {

    /** The drawable (vector or bitmap) tinted with the colour resource. */
    public static Drawable getDrawable(Context context, int drawableRes, int colorRes) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables from the same resource. wrap() makes the tint apply on older Android versions
        // too.
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
