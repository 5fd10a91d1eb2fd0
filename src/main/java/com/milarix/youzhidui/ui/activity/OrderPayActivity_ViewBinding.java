/*
 * Binds `OrderPayActivity`'s view fields by id under a root view. On seven of them (three payment
 * buttons, the address row, the pay button, and the minus and plus images) it installs debouncing
 * click listeners that all forward to `target.onViewClicked`. The handler receives every one of
 * these clicks, so it must tell the views apart by the `View` passed in. The binder keeps its own
 * reference to each clickable view so that `unbind` can detach the listeners after the activity's
 * fields are cleared. Like the other binder, it is constructed once per activity and `unbind` may
 * run only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * These copies exist because `unbind` nulls the target's fields before removing listeners, and
   * it still needs the views at that point.
   */
  private View butDfClickView;
  private View butWxClickView;
  private View butZfbClickView;
  private View llMyAddressClickView;
  private View butPayClickView;
  private View ivJianClickView;
  private View ivJiaClickView;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // The raw `View` is looked up first because it both receives the listener and is cast for the
    // typed field. `castView` throws if the view is not a `Button`.
    view = Utils.findRequiredView(source, R.id.but_df, "field 'but_df' and method 'onViewClicked'");
    target.but_df = Utils.castView(view, R.id.but_df, "field 'but_df'", Button.class);
    butDfClickView = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until the main thread
    // re-enables them after the current one, so a fast double tap reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // `p0` is the clicked view itself, which is how the shared handler knows which control
        // fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_wx, "field 'but_wx' and method 'onViewClicked'");
    target.but_wx = Utils.castView(view, R.id.but_wx, "field 'but_wx'", Button.class);
    butWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_zfb, "field 'but_zfb' and method 'onViewClicked'");
    target.but_zfb = Utils.castView(view, R.id.but_zfb, "field 'but_zfb'", Button.class);
    butZfbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_address, "field 'll_my_address' and method 'onViewClicked'");
    target.ll_my_address = Utils.castView(view, R.id.ll_my_address, "field 'll_my_address'", LinearLayout.class);
    llMyAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address and total-price text views only display data, so they are bound without
    // listeners.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_pay, "field 'but_pay' and method 'onViewClicked'");
    target.but_pay = Utils.castView(view, R.id.but_pay, "field 'but_pay'", Button.class);
    butPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    // The minus and plus images forward to the same handler as the buttons; any quantity change
    // happens there.
    view = Utils.findRequiredView(source, R.id.iv_jian, "field 'iv_jian' and method 'onViewClicked'");
    target.iv_jian = Utils.castView(view, R.id.iv_jian, "field 'iv_jian'", ImageView.class);
    ivJianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_jia, "field 'iv_jia' and method 'onViewClicked'");
    target.iv_jia = Utils.castView(view, R.id.iv_jia, "field 'iv_jia'", ImageView.class);
    ivJiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_jfxh = Utils.findRequiredViewAsType(source, R.id.tv_jfxh, "field 'tv_jfxh'", TextView.class);
    target.tv_fy = Utils.findRequiredViewAsType(source, R.id.tv_fy, "field 'tv_fy'", TextView.class);
    target.tv_gg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tv_gg'", TextView.class);
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    // The remark field is an `EditText`; its text is read by the activity, and the binder only
    // supplies the reference.
    target.et_remak = Utils.findRequiredViewAsType(source, R.id.et_remak, "field 'et_remak'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind fails immediately because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled first; the listener views held by the binder are handled
    // afterwards.
    target.but_df = null;
    target.but_wx = null;
    target.but_zfb = null;
    target.ll_my_address = null;
    target.tv_address = null;
    target.tv_all_price = null;
    target.but_pay = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.iv_jian = null;
    target.tv_goods_num = null;
    target.iv_jia = null;
    target.tv_jfxh = null;
    target.tv_fy = null;
    target.tv_gg = null;
    target.tv_yf = null;
    target.tv_num = null;
    target.rv_goods = null;
    target.ll_goods = null;
    target.et_remak = null;

    // Removing each listener drops the anonymous instance that captures the activity, so the view
    // no longer keeps it reachable. The binder's own reference is then cleared.
    butDfClickView.setOnClickListener(null);
    butDfClickView = null;
    butWxClickView.setOnClickListener(null);
    butWxClickView = null;
    butZfbClickView.setOnClickListener(null);
    butZfbClickView = null;
    llMyAddressClickView.setOnClickListener(null);
    llMyAddressClickView = null;
    butPayClickView.setOnClickListener(null);
    butPayClickView = null;
    ivJianClickView.setOnClickListener(null);
    ivJianClickView = null;
    ivJiaClickView.setOnClickListener(null);
    ivJiaClickView = null;
  }
}
