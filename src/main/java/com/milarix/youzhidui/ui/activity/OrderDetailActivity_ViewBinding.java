/*
 * Connects each `@BindView` field of `OrderDetailActivity` to its view by resource id, looking
 * views up under a root view, and sets them back to null in `unbind`. The one-argument constructor
 * uses the activity window's decor view as that root. The binder assigns the fields directly, so
 * they must stay non-private. `unbind` may run once: it clears the stored target, and a second
 * call throws.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind`; null means the bindings have already been
   * released.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searching from the decor view lets any id anywhere in the window be found, including views
    // outside the inflated child layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under `source` or the view is not of the requested
    // class. The quoted field description is used in that error message.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.tv_goods_gg = Utils.findRequiredViewAsType(source, R.id.tv_goods_gg, "field 'tv_goods_gg'", TextView.class);
    target.tv_goods_point = Utils.findRequiredViewAsType(source, R.id.tv_goods_point, "field 'tv_goods_point'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_all_point = Utils.findRequiredViewAsType(source, R.id.tv_all_point, "field 'tv_all_point'", TextView.class);
    // The layout's `rb_star` must be a `RatingBar` or a subclass, or the cast check fails at bind
    // time.
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
    target.tv_pl_time = Utils.findRequiredViewAsType(source, R.id.tv_pl_time, "field 'tv_pl_time'", TextView.class);
    target.tv_pl_content = Utils.findRequiredViewAsType(source, R.id.tv_pl_content, "field 'tv_pl_content'", TextView.class);
    target.ll_pl = Utils.findRequiredViewAsType(source, R.id.ll_pl, "field 'll_pl'", LinearLayout.class);
    // `tv_yf` is bound here even though `OrderDetailActivity`'s shown code never writes to it.
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
    target.iv_shop_cover = Utils.findRequiredViewAsType(source, R.id.iv_shop_cover, "field 'iv_shop_cover'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_tel = Utils.findRequiredViewAsType(source, R.id.tv_shop_tel, "field 'tv_shop_tel'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.tv_sq_type = Utils.findRequiredViewAsType(source, R.id.tv_sq_type, "field 'tv_sq_type'", TextView.class);
    target.tv_sq_yy = Utils.findRequiredViewAsType(source, R.id.tv_sq_yy, "field 'tv_sq_yy'", TextView.class);
    target.tv_sq_wt = Utils.findRequiredViewAsType(source, R.id.tv_sq_wt, "field 'tv_sq_wt'", TextView.class);
    target.ll_sh = Utils.findRequiredViewAsType(source, R.id.ll_sh, "field 'll_sh'", LinearLayout.class);
    target.tv_sh_zt = Utils.findRequiredViewAsType(source, R.id.tv_sh_zt, "field 'tv_sh_zt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind: once the target is cleared, any further call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binder no longer points at the
    // activity even while the cleanup below runs.
    this.target = null;

    // Nulling each view field lets the activity's views be collected, even if the activity object
    // outlives its window.
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_num = null;
    target.tv_goods_gg = null;
    target.tv_goods_point = null;
    target.tv_order_num = null;
    target.tv_order_time = null;
    target.tv_pay_type = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_address = null;
    target.tv_goods_price = null;
    target.tv_all_point = null;
    target.rb_star = null;
    target.tv_pl_time = null;
    target.tv_pl_content = null;
    target.ll_pl = null;
    target.tv_yf = null;
    target.rv_image = null;
    target.iv_shop_cover = null;
    target.tv_shop_name = null;
    target.tv_shop_tel = null;
    target.tv_shop_address = null;
    target.tv_sq_type = null;
    target.tv_sq_yy = null;
    target.tv_sq_wt = null;
    target.ll_sh = null;
    target.tv_sh_zt = null;
  }
}
