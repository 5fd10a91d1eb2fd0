// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib.PictureSelectionModel).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The picker's settings, carried to PictureSelectorActivity in its Intent. */
public final class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    /** Only images are listed, the one kind the app asks for. */
    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, max);
        return this;
    }

    /** The files already chosen: the picker starts with them ticked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MEDIA, new ArrayList<>(selected));
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MODE, mode);
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        intent.putExtra(PictureSelectorActivity.EXTRA_GIF, gif);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
