// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity.LocalMedia).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One chosen file, by its path on the device. */
public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
