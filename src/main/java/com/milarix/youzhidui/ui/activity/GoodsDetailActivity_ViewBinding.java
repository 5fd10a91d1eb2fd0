/*
 * Fills the view fields of GoodsDetailActivity from its layout and releases them on unbind, in the
 * same way as the binding for the share screen. Every field is looked up as required, so the
 * layout must define each id with a matching view type before the constructor runs. unbind nulls
 * the same fields in the same order.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another class. The constructor
    // therefore either binds every field or stops at the first bad one, and the fields bound
    // before it stay set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.top_iv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'top_iv'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_old_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_price, "field 'tv_old_goods_price'", TextView.class);
    target.tv_jf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // The cast needs the element with this id to be a TabLayout or a subclass; a plain container
    // with the same id fails here.
    target.tablyout = Utils.findRequiredViewAsType(source, R.id.tablyout, "field 'tablyout'", TabLayout.class);
    target.but_dh = Utils.findRequiredViewAsType(source, R.id.but_dh, "field 'but_dh'", Button.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // m_banner is typed as the Banner view from com.youth.banner, so the layout element with this
    // id must be that class or a subclass.
    target.m_banner = Utils.findRequiredViewAsType(source, R.id.m_banner, "field 'm_banner'", Banner.class);
    target.tv_gg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tv_gg'", TextView.class);
    target.tv_yf = Utils.findRequiredViewAsType(source, R.id.tv_yf, "field 'tv_yf'", TextView.class);
    target.ll_att = Utils.findRequiredViewAsType(source, R.id.ll_att, "field 'll_att'", LinearLayout.class);
    target.rv_att = Utils.findRequiredViewAsType(source, R.id.rv_att, "field 'rv_att'", RecyclerView.class);
    target.but_fx = Utils.findRequiredViewAsType(source, R.id.but_fx, "field 'but_fx'", Button.class);
    // The WebView is only assigned here; this binding neither loads nor releases it.
    target.web_content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web_content'", WebView.class);
    // brl_car must be a BGABadgeRelativeLayout or a subclass; a plain RelativeLayout with this id
    // fails the cast.
    target.brl_car = Utils.findRequiredViewAsType(source, R.id.brl_car, "field 'brl_car'", BGABadgeRelativeLayout.class);
    target.rl_kf = Utils.findRequiredViewAsType(source, R.id.rl_kf, "field 'rl_kf'", RelativeLayout.class);
    target.but_gwc = Utils.findRequiredViewAsType(source, R.id.but_gwc, "field 'but_gwc'", Button.class);
    // The refresh layout and the RecyclerView are bound as separate fields, so each id has to
    // exist in the layout on its own.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.iv_shop_cover = Utils.findRequiredViewAsType(source, R.id.iv_shop_cover, "field 'iv_shop_cover'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_tel = Utils.findRequiredViewAsType(source, R.id.tv_shop_tel, "field 'tv_shop_tel'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Throws on a second call, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the activity even though the
    // activity lives on.
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that reads these
    // fields after unbind gets null.
    target.toolbar = null;
    target.top_iv = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_old_goods_price = null;
    target.tv_jf = null;
    target.tv_num = null;
    target.tablyout = null;
    target.but_dh = null;
    target.app_bar = null;
    target.tv_title = null;
    target.m_banner = null;
    target.tv_gg = null;
    target.tv_yf = null;
    target.ll_att = null;
    target.rv_att = null;
    target.but_fx = null;
    target.web_content = null;
    target.brl_car = null;
    target.rl_kf = null;
    target.but_gwc = null;
    target.smartrefreshlayout = null;
    target.recyclerview = null;
    target.iv_shop_cover = null;
    target.tv_shop_name = null;
    target.tv_shop_tel = null;
    target.tv_shop_address = null;
  }
}
