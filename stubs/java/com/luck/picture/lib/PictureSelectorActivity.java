// Stand-in for PictureSelector's picker screen (com.luck.picture.lib): lists the images in the device's pictures folder.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the images under the pictures folder (and its subfolders), with the files already chosen
 * ticked. In SINGLE mode a tap returns that image; in MULTIPLE mode up to the maximum can be ticked
 * and 完成 returns them. With the camera asked for and a camera app present, 拍照 takes a photo that
 * is kept in the app's cache and chosen like a listed image. The result goes back through
 * setResult, as PictureSelector.obtainMultipleResult reads it.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "picture.max";
    static final String EXTRA_MODE = "picture.mode";
    static final String EXTRA_CAMERA = "picture.camera";
    static final String EXTRA_GIF = "picture.gif";
    static final String EXTRA_MEDIA = "picture.media";
    private static final int REQUEST_CAMERA = 1;

    private final List<String> paths = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private int max;
    private boolean single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        Intent in = getIntent();
        max = Math.max(1, in.getIntExtra(EXTRA_MAX, 9));
        single = in.getIntExtra(EXTRA_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        // Only this folder on disk and its subfolders are searched, by file name ending.
        // PictureSelector instead queries MediaStore for images across all of storage.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                in.getBooleanExtra(EXTRA_GIF, true));
        Collections.sort(paths);
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(in);
        for (LocalMedia media : selected) {
            if (!paths.contains(media.getPath())) paths.add(media.getPath());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (in.getBooleanExtra(EXTRA_CAMERA, false) && capture.resolveActivity(getPackageManager()) != null) {
            // The capture intent names no output file, so the camera app returns only a small
            // thumbnail bitmap in "data". PictureSelector passes a file for the full-size photo
            // instead.
            root.addView(button("拍照", v -> startActivityForResult(capture, REQUEST_CAMERA)));
        }
        list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice);
        for (String path : paths) adapter.add(new File(path).getName());
        list.setAdapter(adapter);
        for (LocalMedia media : selected) list.setItemChecked(paths.indexOf(media.getPath()), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                finishWith(Collections.singletonList(paths.get(position)));
            } else if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("图片文件夹里没有图片");
        root.addView(empty);
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        if (!single) root.addView(button("完成", v -> finishWith(checked())));
        setContentView(root);
    }

    private void collect(File dir, boolean gif) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f, gif);
            else if (name.matches(".*\\.(jpe?g|png|webp|bmp)") || gif && name.endsWith(".gif")) paths.add(f.getPath());
        }
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    private List<String> checked() {
        List<String> chosen = new ArrayList<>();
        SparseBooleanArray states = list.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (states.get(i)) chosen.add(paths.get(i));
        }
        return chosen;
    }

    private void finishWith(List<String> chosen) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : chosen) result.add(new LocalMedia(path));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_MEDIA, result));
        finish();
    }

    /** The camera app answers with a small bitmap in "data"; it is saved as a JPEG and listed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || !(photo instanceof Bitmap)) return;
        // The thumbnail is written under the app's cache folder as a JPEG at quality 90, named by
        // the current time in milliseconds.
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (single) {
            finishWith(Collections.singletonList(file.getPath()));
            return;
        }
        paths.add(file.getPath());
        adapter.add(file.getName());
        if (list.getCheckedItemCount() < max) list.setItemChecked(paths.size() - 1, true);
    }
}
