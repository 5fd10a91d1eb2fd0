package com.milarix.youzhidui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for upload: read scaled down, then written as JPEG files in the app's cache.
 */
public class FileUtil {
    private static final int MAX_SIDE = 1280;

    /** Decodes the picture at path, sampled down so that its longer side is near MAX_SIDE. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    /** Through a plain stream: decodeFile's descriptor handling needs java.io opened to Robolectric on JDK 17. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes bitmap as name.jpg in the cache directory and returns that file; an existing file of
     * that name is kept as it is unless isCover.
     */
    public static File saveBitMapToFile(Context context, String name, Bitmap bitmap, boolean isCover) {
        File file = new File(context.getCacheDir(), name + ".jpg");
        if (file.exists() && !isCover || bitmap == null) {
            return file;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtils.e("保存图片失败:" + e.getMessage());
        }
        return file;
    }
}
