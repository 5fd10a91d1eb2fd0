/*
 * Binds the payment screen's price TextView and three Buttons into a MyRZPayActivity by view id,
 * and sends each button's click to the activity's onViewClicked. That method receives the clicked
 * View, so it can tell the buttons apart. The constructor must run after the activity's layout is
 * set, because every lookup is required and fails if its id is absent. unbind reverses the
 * constructor: it nulls the activity's fields and removes the listeners from the views kept in the
 * three View fields.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class MyRZPayActivity_ViewBinding implements Unbinder {
  private MyRZPayActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's field has been nulled.
   */
  private View butWxView;

  private View butZfbView;

  private View butJhView;

  @UiThread
  public MyRZPayActivity_ViewBinding(MyRZPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRZPayActivity_ViewBinding(final MyRZPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_jh_price = Utils.findRequiredViewAsType(source, R.id.tv_jh_price, "field 'tv_jh_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_wx, "field 'but_wx' and method 'onViewClicked'");
    target.but_wx = Utils.castView(view, R.id.but_wx, "field 'but_wx'", Button.class);
    butWxView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // re-enable runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_zfb, "field 'but_zfb' and method 'onViewClicked'");
    target.but_zfb = Utils.castView(view, R.id.but_zfb, "field 'but_zfb'", Button.class);
    butZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_jh, "field 'but_jh' and method 'onViewClicked'");
    target.but_jh = Utils.castView(view, R.id.but_jh, "field 'but_jh'", Button.class);
    butJhView = view;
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
    MyRZPayActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jh_price = null;
    target.but_wx = null;
    target.but_zfb = null;
    target.but_jh = null;

    butWxView.setOnClickListener(null);
    butWxView = null;
    butZfbView.setOnClickListener(null);
    butZfbView = null;
    butJhView.setOnClickListener(null);
    butJhView = null;
  }
}
