/*
 * Sets GoodsDetailCommentFragment's recyclerview and smartrefreshlayout fields from views found
 * under the given root view, and clears both fields on unbind.
 */
package com.milarix.youzhidui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsDetailCommentFragment_ViewBinding implements Unbinder {
  private GoodsDetailCommentFragment target;

  @UiThread
  public GoodsDetailCommentFragment_ViewBinding(GoodsDetailCommentFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    // Binding then fails at once instead of leaving a null field for later code.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailCommentFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.smartrefreshlayout = null;
  }
}
