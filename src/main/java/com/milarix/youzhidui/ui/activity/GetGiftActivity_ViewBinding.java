/*
 * Wires GetGiftActivity's views. The constructor looks up four input and text views and two
 * clickable views in the given root, stores them in the activity's fields, and routes clicks from
 * both clickable views to one handler. unbind() reverses all of it and may run only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class GetGiftActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() sees null and throws.
   */
  private GetGiftActivity target;

  /**
   * Kept only so unbind() can detach the click listener it set.
   */
  private View butGetBoundView;
  private View llSsqBoundView;

  @UiThread
  public GetGiftActivity_ViewBinding(GetGiftActivity activity) {
    // Uses the window's decor view as the search root, so every id must already be somewhere in
    // the activity's current content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GetGiftActivity_ViewBinding(final GetGiftActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message if the id is absent or the view has
    // another class, so a layout missing any of these views fails here rather than later.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.tv_ssq = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tv_ssq'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_get, "field 'but_get' and method 'onViewClicked'");
    target.but_get = Utils.castView(view, R.id.but_get, "field 'but_get'", Button.class);
    butGetBoundView = view;
    // Debouncing drops a rapid repeat click. This view and ll_ssq call the same onViewClicked,
    // which gets the clicked view and so can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ssq, "field 'll_ssq' and method 'onViewClicked'");
    target.ll_ssq = Utils.castView(view, R.id.ll_ssq, "field 'll_ssq'", LinearLayout.class);
    llSsqBoundView = view;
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
    GetGiftActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail fast instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_tel = null;
    target.tv_ssq = null;
    target.et_address = null;
    target.but_get = null;
    target.ll_ssq = null;

    // Removing the listeners drops the anonymous classes' hold on the captured activity.
    butGetBoundView.setOnClickListener(null);
    butGetBoundView = null;
    llSsqBoundView.setOnClickListener(null);
    llSsqBoundView = null;
  }
}
