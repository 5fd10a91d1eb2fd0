// Stand-in for Umeng's share (com.umeng.socialize.ShareAction): the share board and sharing to a platform.
// No share client is on this device, so a share reports that to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = {};
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private Dialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** No share client is on this device to take the link. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * The listener hears onStart, then onError with a Throwable saying the platform's client is
     * not installed.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new Throwable(platform + " client is not installed"));
        }
    }

    /**
     * Shows the board: a dialog listing the display list's platforms. A tap closes it and goes to
     * the board listener, or, without one, shares to the tapped platform.
     */
    public void open() {
        String[] words = new String[displayList.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = displayList[i].getShowWord();
        }
        board = new AlertDialog.Builder(activity).setTitle("分享到").setItems(words, (dialog, which) -> {
            SHARE_MEDIA tapped = displayList[which];
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(), tapped);
            } else {
                setPlatform(tapped).share();
            }
        }).show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }
}
