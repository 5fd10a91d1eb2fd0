/*
 * Assigns XY_Dialog's three annotated view fields from views found by id, and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, and the
 * two-argument form searches the view it is given. findRequiredViewAsType fails when a view is
 * missing or has the wrong type.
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

public class XY_Dialog_ViewBinding implements Unbinder {
  private XY_Dialog target;

  @UiThread
  public XY_Dialog_ViewBinding(XY_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XY_Dialog_ViewBinding(XY_Dialog target, View source) {
    this.target = target;

    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.but_bty = Utils.findRequiredViewAsType(source, R.id.but_bty, "field 'but_bty'", Button.class);
    target.but_ty = Utils.findRequiredViewAsType(source, R.id.but_ty, "field 'but_ty'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XY_Dialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_xy = null;
    target.but_bty = null;
    target.but_ty = null;
  }
}
