// Stand-in for Umeng's entry point (com.umeng.socialize.UMShareAPI): sign-in with a platform's client.
// Neither WeChat nor any other client is on this device, so a sign-in reports that to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /**
     * The action number for reading the user's profile, as given to the sign-in listener.
     */
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No sign-in can reach a platform here, so the settings change nothing. */
    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * The listener hears onStart, then onError with a Throwable saying the platform's client is
     * not installed.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " client is not installed"));
    }

    /**
     * No platform client was started, so no result is one of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
