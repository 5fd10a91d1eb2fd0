package com.milarix.youzhidui.utils;

import android.content.Context;

/**
 * Rounded-corner picture transformation; the same work as GlideRoundTransform.
 */
public class CornerTransform extends GlideRoundTransform {

    public CornerTransform(Context context, int dp) {
        super(context, dp);
    }
}
