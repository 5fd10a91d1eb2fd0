/*
 * Connects RegisterActivity's view fields to the views under a root view and sends clicks on
 * but_yzm, but_register and tv_xy to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. unbind nulls every field, detaches the three click listeners, and throws
 * if it is called a second time.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three fields keep the clickable views: but_yzm, then but_register, then tv_xy. unbind
   * needs them to remove the listeners after the activity's fields have been cleared.
   */
  private View view2131296388;

  private View view2131296369;

  private View view2131297311;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Finds the views from the activity's window root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_yzm, "field 'but_yzm' and method 'onViewClicked'");
    target.but_yzm = Utils.castView(view, R.id.but_yzm, "field 'but_yzm'", Button.class);
    view2131296388 = view;
    // A debouncing listener, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_qr_password = Utils.findRequiredViewAsType(source, R.id.et_qr_password, "field 'et_qr_password'", EditText.class);
    target.et_yqm = Utils.findRequiredViewAsType(source, R.id.et_yqm, "field 'et_yqm'", EditText.class);
    target.cb_xy = Utils.findRequiredViewAsType(source, R.id.cb_xy, "field 'cb_xy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.but_register, "field 'but_register' and method 'onViewClicked'");
    target.but_register = Utils.castView(view, R.id.but_register, "field 'but_register'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'onViewClicked'");
    target.tv_xy = Utils.castView(view, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tel = null;
    target.but_yzm = null;
    target.et_yzm = null;
    target.et_password = null;
    target.et_qr_password = null;
    target.et_yqm = null;
    target.cb_xy = null;
    target.but_register = null;
    target.tv_xy = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
  }
}
