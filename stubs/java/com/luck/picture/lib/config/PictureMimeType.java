// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config.PictureMimeType).
package com.luck.picture.lib.config;

/** The kinds of media the picker can list; the app asks only for images. */
public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
