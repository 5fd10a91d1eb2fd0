/*
 * Connects ForgetPasswordActivity's form fields and buttons to the views in its layout, and sends
 * taps on the code button, the reset button and the title-bar right text to its onViewClicked. The
 * one-argument constructor binds against the window's decor view. unbind clears every bound field
 * and removes all three click listeners, and a second call throws.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These three fields hold the views that get click listeners, so unbind can remove each one
   * later.
   */
  private View view2131296388;

  private View view2131296371;

  private View view2131297276;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    // Fetched as a plain View because it backs both the but_yzm field and a click binding; the
    // typed cast follows.
    view = Utils.findRequiredView(source, R.id.but_yzm, "field 'but_yzm' and method 'onViewClicked'");
    target.but_yzm = Utils.castView(view, R.id.but_yzm, "field 'but_yzm'", Button.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_qr_password = Utils.findRequiredViewAsType(source, R.id.et_qr_password, "field 'et_qr_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_reset, "field 'but_reset' and method 'onViewClicked'");
    target.but_reset = Utils.castView(view, R.id.but_reset, "field 'but_reset'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only a listener and no field, which is why no field for it is nulled in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_public_title_right, "method 'onViewClicked'");
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds no target left, so it throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tel = null;
    target.but_yzm = null;
    target.et_yzm = null;
    target.et_password = null;
    target.et_qr_password = null;
    target.but_reset = null;

    // Removing the listeners stops the views from calling into the released activity.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
  }
}
