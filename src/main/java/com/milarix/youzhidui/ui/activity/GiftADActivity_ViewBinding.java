/*
 * Connects GiftADActivity's fields to its layout. The constructor finds seven views by id in the
 * given root, assigns them to the activity, and sends clicks on the three buttons to the
 * activity's onViewClicked. unbind() nulls the fields, removes those three listeners, and makes a
 * second call throw. The toolbar, count text, marquee and rule text get no listener.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class GiftADActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); its null value marks the binding as spent.
   */
  private GiftADActivity target;

  /**
   * The three button views are held only so unbind() can remove the listeners set on them.
   */
  private View butLookYqBoundView;
  private View butShareBoundView;
  private View butGetGiftBoundView;

  @UiThread
  public GiftADActivity_ViewBinding(GiftADActivity activity) {
    // Searches the whole decor view, so the ids may sit anywhere in the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GiftADActivity_ViewBinding(final GiftADActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws with the field name in the message, so a
    // layout change that drops or retypes a view fails while binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_yq_num = Utils.findRequiredViewAsType(source, R.id.tv_yq_num, "field 'tv_yq_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_look_yq, "field 'but_look_yq' and method 'onViewClicked'");
    target.but_look_yq = Utils.castView(view, R.id.but_look_yq, "field 'but_look_yq'", Button.class);
    butLookYqBoundView = view;
    // Debounced, so a quick second tap is dropped. All three buttons share one handler that
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_share, "field 'but_share' and method 'onViewClicked'");
    target.but_share = Utils.castView(view, R.id.but_share, "field 'but_share'", Button.class);
    butShareBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_get_gift, "field 'but_get_gift' and method 'onViewClicked'");
    target.but_get_gift = Utils.castView(view, R.id.but_get_gift, "field 'but_get_gift'", Button.class);
    butGetGiftBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; the activity starts and stops its flipping itself.
    target.marqueeview = Utils.findRequiredViewAsType(source, R.id.marqueeview, "field 'marqueeview'", MarqueeView.class);
    target.tv_hdgz = Utils.findRequiredViewAsType(source, R.id.tv_hdgz, "field 'tv_hdgz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_yq_num = null;
    target.but_look_yq = null;
    target.but_share = null;
    target.but_get_gift = null;
    target.marqueeview = null;
    target.tv_hdgz = null;

    // Removing the listeners drops the anonymous classes' hold on the captured activity.
    butLookYqBoundView.setOnClickListener(null);
    butLookYqBoundView = null;
    butShareBoundView.setOnClickListener(null);
    butShareBoundView = null;
    butGetGiftBoundView.setOnClickListener(null);
    butGetGiftBoundView = null;
  }
}
