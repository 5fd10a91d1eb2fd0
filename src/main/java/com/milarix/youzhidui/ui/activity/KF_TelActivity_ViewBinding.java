/*
 * Connects KF_TelActivity's two text views to their ids and routes a click on either to
 * onViewClicked, which reads the tapped view's text; on unbind it clears the fields and removes
 * both listeners.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class KF_TelActivity_ViewBinding implements Unbinder {
  private KF_TelActivity target;

  /**
   * The view is kept here, apart from the target's field, so unbind can still remove its listener
   * after clearing the field.
   */
  private View tvKfrxView;

  private View tvZsrxView;

  @UiThread
  public KF_TelActivity_ViewBinding(KF_TelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KF_TelActivity_ViewBinding(final KF_TelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_kfrx, "field 'tv_kfrx' and method 'onViewClicked'");
    target.tv_kfrx = Utils.castView(view, R.id.tv_kfrx, "field 'tv_kfrx'", TextView.class);
    tvKfrxView = view;
    // ButterKnife's debouncing listener drops clicks that come right after one it passed on, so a
    // quick double tap does not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zsrx, "field 'tv_zsrx' and method 'onViewClicked'");
    target.tv_zsrx = Utils.castView(view, R.id.tv_zsrx, "field 'tv_zsrx'", TextView.class);
    tvZsrxView = view;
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
    KF_TelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_kfrx = null;
    target.tv_zsrx = null;

    // Removing the listeners drops their reference to the activity, held through the final target.
    tvKfrxView.setOnClickListener(null);
    tvKfrxView = null;
    tvZsrxView.setOnClickListener(null);
    tvZsrxView = null;
  }
}
