/*
 * Connects ExtensionLogActivity's smartrefreshlayout and recyclerview fields to the views with
 * those ids and sets both back to null on unbind, so the activity is bound once and unbound once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExtensionLogActivity_ViewBinding implements Unbinder {
  private ExtensionLogActivity target;

  @UiThread
  public ExtensionLogActivity_ViewBinding(ExtensionLogActivity target) {
    // Searches from the window's decor view, so both ids must be in the layout the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtensionLogActivity_ViewBinding(ExtensionLogActivity target, View source) {
    this.target = target;

    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionLogActivity target = this.target;
    // A null target means unbind already ran, and the second call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartrefreshlayout = null;
    target.recyclerview = null;
  }
}
