/*
 * Binds DfActivity's view fields to views found by id and clears them again when bindings are
 * released. Each lookup uses ButterKnife's required-view check, so a missing id or a view of the
 * wrong class throws during binding instead of leaving a null field.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class DfActivity_ViewBinding implements Unbinder {
  private DfActivity target;

  @UiThread
  public DfActivity_ViewBinding(DfActivity target) {
    // With no view given, lookups search the activity window's decor view, i.e. the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DfActivity_ViewBinding(DfActivity target, View source) {
    this.target = target;

    // The description string is the field name that appears in the exception when the view is
    // missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_att = Utils.findRequiredViewAsType(source, R.id.tv_goods_att, "field 'tv_goods_att'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.tv_df_rule = Utils.findRequiredViewAsType(source, R.id.tv_df_rule, "field 'tv_df_rule'", TextView.class);
    target.but_df = Utils.findRequiredViewAsType(source, R.id.but_df, "field 'but_df'", Button.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DfActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the activity no longer holds them after unbinding.
    target.toolbar = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_price = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_att = null;
    target.tv_goods_num = null;
    target.tv_df_rule = null;
    target.but_df = null;
    target.rv_goods = null;
  }
}
