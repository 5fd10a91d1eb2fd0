/*
 * Connects LoginActivity's @BindView fields and @OnClick handler to its view tree. The constructor
 * looks up each view by id and assigns it to the activity's field. For the four clickable views it
 * also installs a DebouncingOnClickListener that forwards to target.onViewClicked. The view2131…
 * fields keep those views so unbind can detach the listeners, and unbind clears every reference
 * and may run only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131297213;

  private View view2131296363;

  private View view2131297221;

  private View view2131296624;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views that carry no click
    // handler.
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The description string names both the field and the method, for use in the error raised if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onViewClicked'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    view2131297213 = view;
    // Each listener captures target, which is why unbind must remove it; rapid repeated taps are
    // filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_login, "field 'but_login' and method 'onViewClicked'");
    target.but_login = Utils.castView(view, R.id.but_login, "field 'but_login'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_register, "field 'tv_go_register' and method 'onViewClicked'");
    target.tv_go_register = Utils.castView(view, R.id.tv_go_register, "field 'tv_go_register'", TextView.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_wx, "field 'll_login_wx' and method 'onViewClicked'");
    target.ll_login_wx = Utils.castView(view, R.id.ll_login_wx, "field 'll_login_wx'", LinearLayout.class);
    view2131296624 = view;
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
    LoginActivity target = this.target;
    // A second unbind call throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails fast instead of clearing
    // again.
    this.target = null;

    target.et_tel = null;
    target.et_password = null;
    target.tv_forget_password = null;
    target.but_login = null;
    target.tv_go_register = null;
    target.ll_login_wx = null;

    // Removing the listeners breaks the reference from each view back to the activity held by the
    // anonymous listener.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
  }
}
