/*
 * Assigns XY_SM_Dialog's tv_xy, but_bty and but_ty fields from views looked up by id, and sets
 * them to null on unbind. When no source view is given, it searches the dialog window's decor
 * view.
 */
package com.milarix.youzhidui.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class XY_SM_Dialog_ViewBinding implements Unbinder {
  private XY_SM_Dialog target;

  @UiThread
  public XY_SM_Dialog_ViewBinding(XY_SM_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XY_SM_Dialog_ViewBinding(XY_SM_Dialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, and the
    // message names the field.
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.but_bty = Utils.findRequiredViewAsType(source, R.id.but_bty, "field 'but_bty'", Button.class);
    target.but_ty = Utils.findRequiredViewAsType(source, R.id.but_ty, "field 'but_ty'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XY_SM_Dialog target = this.target;
    // Guards against unbinding twice: target is cleared before the fields, so a repeat call is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_xy = null;
    target.but_bty = null;
    target.but_ty = null;
  }
}
