/*
 * Wires the feedback screen's views into FeedBackActivity's fields and forwards taps on the
 * tv_feed_back_hs text to the activity's onViewClicked, while unbind undoes all of it. The
 * one-argument constructor searches the window's decor view and the two-argument one searches any
 * given root; both must run on the UI thread, and unbind may run only once after binding.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Keeps the tapped text view so unbind can detach its click listener.
   */
  private View view2131297209;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fetched as a plain View first because the same view backs both the field and the click
    // binding; the description string names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_feed_back_hs, "field 'tv_feed_back_hs' and method 'onViewClicked'");
    target.tv_feed_back_hs = Utils.castView(view, R.id.tv_feed_back_hs, "field 'tv_feed_back_hs'", TextView.class);
    view2131297209 = view;
    // The debouncing listener filters rapid repeat taps before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds no target left, so it throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_feed_back_hs = null;
    target.magic_indicator = null;
    target.view_pager = null;

    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
