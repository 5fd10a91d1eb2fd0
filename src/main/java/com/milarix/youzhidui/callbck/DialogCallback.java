package com.milarix.youzhidui.callbck;

import android.app.Activity;
import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a progress dialog over the given activity while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final Context context;
    private KProgressHUD hud;

    public DialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // A finishing activity gets no dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("加载中...")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
    }

    @Override
    public void onFinish() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }
}
