/*
 * Attaches the toolbar and the image pager from the preview layout to My_previewActivity's
 * mToolbar and vp fields. Both lookups are required, so a missing id fails when the binding is
 * built. unbind nulls both fields and may run only once, because a second call finds target
 * already cleared and throws.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.ui.widget.ViewPagerFixed;

public class My_previewActivity_ViewBinding implements Unbinder {
  private My_previewActivity target;

  @UiThread
  public My_previewActivity_ViewBinding(My_previewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public My_previewActivity_ViewBinding(My_previewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    My_previewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.vp = null;
  }
}
