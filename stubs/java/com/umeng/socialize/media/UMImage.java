// Stand-in for Umeng's image (com.umeng.socialize.media.UMImage): a picture to share, here an app resource.
// No share client is on this device to take it, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
