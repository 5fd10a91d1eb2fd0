/*
 * Sets RongKFMsgActivity's web_content to the WebView found under the given root view; the
 * one-argument constructor uses the window's decor view as that root. unbind nulls the field and
 * throws if called twice.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class RongKFMsgActivity_ViewBinding implements Unbinder {
  private RongKFMsgActivity target;

  @UiThread
  public RongKFMsgActivity_ViewBinding(RongKFMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RongKFMsgActivity_ViewBinding(RongKFMsgActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a WebView.
    target.web_content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RongKFMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_content = null;
  }
}
