/*
 * Connects SearchGoodsListActivity's recyclerview, smartrefreshlayout and et_ss fields to views
 * found under a root view; the one-argument constructor uses the window's decor view. The fields
 * have no click bindings, so unbind only nulls them and refuses a second call.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchGoodsListActivity_ViewBinding implements Unbinder {
  private SearchGoodsListActivity target;

  @UiThread
  public SearchGoodsListActivity_ViewBinding(SearchGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGoodsListActivity_ViewBinding(SearchGoodsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has a different type than the field expects.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.et_ss = Utils.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsListActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.smartrefreshlayout = null;
    target.et_ss = null;
  }
}
