/*
 * Binds MyPointDetailActivity's three view fields by resource id from a root view and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType looks up each id, casts the view to the given class, and names the quoted
 * field in its error.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPointDetailActivity_ViewBinding implements Unbinder {
  private MyPointDetailActivity target;

  @UiThread
  public MyPointDetailActivity_ViewBinding(MyPointDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointDetailActivity_ViewBinding(MyPointDetailActivity target, View source) {
    this.target = target;

    target.tv_my_jf = Utils.findRequiredViewAsType(source, R.id.tv_my_jf, "field 'tv_my_jf'", TextView.class);
    target.rv_jf = Utils.findRequiredViewAsType(source, R.id.rv_jf, "field 'rv_jf'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPointDetailActivity target = this.target;
    // A second unbind throws because target was nulled by the first. Nulling the fields releases
    // the activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_jf = null;
    target.rv_jf = null;
    target.smartrefreshlayout = null;
  }
}
