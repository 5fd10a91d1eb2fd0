/*
 * Fills AD_Dialog's iv_close field from a source view and clears it again on unbind. The
 * one-argument constructor uses the dialog's decor view as that source.
 */
package com.milarix.youzhidui.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class AD_Dialog_ViewBinding implements Unbinder {
  private AD_Dialog target;

  @UiThread
  public AD_Dialog_ViewBinding(AD_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AD_Dialog_ViewBinding(AD_Dialog target, View source) {
    this.target = target;

    // Throws if no view with id iv_close exists in source or it is not an ImageView.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AD_Dialog target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
  }
}
