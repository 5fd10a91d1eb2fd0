/*
 * Connects GoodShareActivity's four @BindView fields to views in its layout and clears them again.
 * The constructor must run after the layout is set, since each lookup requires its view to exist.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class GoodShareActivity_ViewBinding implements Unbinder {
  private GoodShareActivity target;

  @UiThread
  public GoodShareActivity_ViewBinding(GoodShareActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodShareActivity_ViewBinding(GoodShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it to the given class; the quoted
    // field name appears in the error when the view is absent.
    target.but_yq = Utils.findRequiredViewAsType(source, R.id.but_yq, "field 'but_yq'", Button.class);
    target.tv_yq_num = Utils.findRequiredViewAsType(source, R.id.tv_yq_num, "field 'tv_yq_num'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.rv_share = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rv_share'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodShareActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.but_yq = null;
    target.tv_yq_num = null;
    target.tv_rule = null;
    target.rv_share = null;
  }
}
