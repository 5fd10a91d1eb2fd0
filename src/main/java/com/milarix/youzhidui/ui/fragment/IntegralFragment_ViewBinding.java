/*
 * Binds IntegralFragment's views under the given root view and sends the clicks of eight of them
 * to its single onViewClicked, which must tell them apart by the View it receives. Each clickable
 * view is also kept in a field of this class, so unbind can remove its listener after clearing the
 * fragment's fields. The listeners are DebouncingOnClickListener instances. After accepting one
 * click, they ignore further clicks until a task posted to the view's thread has run.
 */
package com.milarix.youzhidui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IntegralFragment_ViewBinding implements Unbinder {
  private IntegralFragment target;

  /**
   * Holds the view_top view so unbind can remove its listener. Each of the seven fields below
   * holds one other clickable view in the same way.
   */
  private View view2131231050;

  private View view2131230892;

  private View view2131230953;

  private View view2131231009;

  private View view2131230992;

  private View view2131231031;

  private View view2131230784;

  private View view2131230785;

  @UiThread
  public IntegralFragment_ViewBinding(final IntegralFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup; it holds the found View before any cast, and that uncast
    // View is the one given the listener.
    View view;
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    // view_top is stored as a plain View, so it needs no cast, unlike the other clickable views.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'view_top' and method 'onViewClicked'");
    target.view_top = view;
    view2131231050 = view;
    // The anonymous listener captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fab_back_top = Utils.findRequiredViewAsType(source, R.id.fab_back_top, "field 'fab_back_top'", FloatingActionButton.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.tv_day_dh = Utils.findRequiredViewAsType(source, R.id.tv_day_dh, "field 'tv_day_dh'", TextView.class);
    target.m_banner = Utils.findRequiredViewAsType(source, R.id.m_banner, "field 'm_banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_ss, "field 'll_ss' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, and the message names the field.
    target.ll_ss = Utils.castView(view, R.id.ll_ss, "field 'll_ss'", LinearLayout.class);
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_ss gets no listener from this class; of the two, only ll_ss reports clicks.
    target.et_ss = Utils.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", TextView.class);
    // tv_default_sort, tv_price_sort and tv_new_sort all go to the same onViewClicked, so only
    // that method can tell the three apart.
    view = Utils.findRequiredView(source, R.id.tv_default_sort, "field 'tv_default_sort' and method 'onViewClicked'");
    target.tv_default_sort = Utils.castView(view, R.id.tv_default_sort, "field 'tv_default_sort'", TextView.class);
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_sort, "field 'tv_price_sort' and method 'onViewClicked'");
    target.tv_price_sort = Utils.castView(view, R.id.tv_price_sort, "field 'tv_price_sort'", TextView.class);
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_sort, "field 'tv_new_sort' and method 'onViewClicked'");
    target.tv_new_sort = Utils.castView(view, R.id.tv_new_sort, "field 'tv_new_sort'", TextView.class);
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rv_jf = Utils.findRequiredViewAsType(source, R.id.rv_jf, "field 'rv_jf'", RecyclerView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    // but_qd and but_qx, like the other clickable views, get no handler of their own here; both
    // end in onViewClicked.
    view = Utils.findRequiredView(source, R.id.but_qd, "field 'but_qd' and method 'onViewClicked'");
    target.but_qd = Utils.castView(view, R.id.but_qd, "field 'but_qd'", Button.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_qx, "field 'but_qx' and method 'onViewClicked'");
    target.but_qx = Utils.castView(view, R.id.but_qx, "field 'but_qx'", Button.class);
    view2131230785 = view;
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
    IntegralFragment target = this.target;
    // Guards against a second unbind: the first call set target to null, so this one throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first, so after unbind the fragment holds no views and its code
    // must not use these fields.
    target.iv_top = null;
    target.view_top = null;
    target.fab_back_top = null;
    target.smartrefreshlayout = null;
    target.tv_day_dh = null;
    target.m_banner = null;
    target.ll_ss = null;
    target.et_ss = null;
    target.tv_default_sort = null;
    target.tv_price_sort = null;
    target.tv_new_sort = null;
    target.tv_type = null;
    target.nsv = null;
    target.rv_jf = null;
    target.ll_type = null;
    target.rv_type = null;
    target.but_qd = null;
    target.but_qx = null;

    // Each held view loses its listener, which would otherwise keep the fragment reachable through
    // the captured target. The field is then dropped.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
