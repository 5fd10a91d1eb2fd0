/*
 * Butter Knife view binding for SignActivity. The constructor finds each bound id under the given
 * root view, which defaults to the window's decor view, and stores the views in the activity's
 * fields. A missing view or a view of the wrong type raises an error there. unbind clears the
 * activity's fields and can run only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the whole window as the search root, so this only works after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_yb = Utils.findRequiredViewAsType(source, R.id.tv_yb, "field 'tv_yb'", TextView.class);
    target.but_sign = Utils.findRequiredViewAsType(source, R.id.but_sign, "field 'but_sign'", Button.class);
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    target.tv_sign_yb = Utils.findRequiredViewAsType(source, R.id.tv_sign_yb, "field 'tv_sign_yb'", TextView.class);
    target.rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rv_day'", RecyclerView.class);
    target.rv_sign_log = Utils.findRequiredViewAsType(source, R.id.rv_sign_log, "field 'rv_sign_log'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_yb = null;
    target.but_sign = null;
    target.tv_sign_day = null;
    target.tv_sign_yb = null;
    target.rv_day = null;
    target.rv_sign_log = null;
    target.smartrefreshlayout = null;
  }
}
