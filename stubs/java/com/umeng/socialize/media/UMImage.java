// Stand-in for Umeng's image (com.umeng.socialize.media.UMImage): a picture to share, here an app resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
