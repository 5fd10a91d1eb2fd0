/*
 * Binds DialogActivityXY's text view and two buttons by id, using ButterKnife's required-view
 * check so a missing view throws, and clears the fields on unbind, where a second call throws.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class DialogActivityXY_ViewBinding implements Unbinder {
  private DialogActivityXY target;

  @UiThread
  public DialogActivityXY_ViewBinding(DialogActivityXY target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivityXY_ViewBinding(DialogActivityXY target, View source) {
    this.target = target;

    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.but_bty = Utils.findRequiredViewAsType(source, R.id.but_bty, "field 'but_bty'", Button.class);
    target.but_ty = Utils.findRequiredViewAsType(source, R.id.but_ty, "field 'but_ty'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivityXY target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails fast at the check above.
    this.target = null;

    target.tv_xy = null;
    target.but_bty = null;
    target.but_ty = null;
  }
}
