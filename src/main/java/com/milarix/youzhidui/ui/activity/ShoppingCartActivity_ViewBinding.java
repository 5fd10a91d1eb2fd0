/*
 * Links ShoppingCartActivity's annotated fields to views found under a root view, and sends clicks
 * on the select-all box, the pay button and the delete button to onViewClicked. Each click goes
 * through a DebouncingOnClickListener, which drops clicks that come too close together. unbind
 * nulls the fields and removes the listeners, and it can succeed only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as already cleared.
   */
  private ShoppingCartActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296397;

  private View view2131296356;

  private View view2131296348;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The single-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type, naming the field in the message.
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Found and cast in two steps because the same view is both stored in the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onViewClicked'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_go_pay, "field 'but_go_pay' and method 'onViewClicked'");
    target.but_go_pay = Utils.castView(view, R.id.but_go_pay, "field 'but_go_pay'", Button.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_del, "field 'but_del' and method 'onViewClicked'");
    target.but_del = Utils.castView(view, R.id.but_del, "field 'but_del'", Button.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top = null;
    target.smartrefreshlayout = null;
    target.recyclerview = null;
    target.cb_all = null;
    target.tv_pay_price = null;
    target.but_go_pay = null;
    target.but_del = null;

    // Clearing the listeners means the views no longer reach the activity through the target
    // captured in each listener.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
