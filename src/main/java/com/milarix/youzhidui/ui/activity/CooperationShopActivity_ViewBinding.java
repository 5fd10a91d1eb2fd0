/*
 * Assigns the list, refresh layout and search box of a CooperationShopActivity from the views
 * under source, and clears those fields in unbind. Each lookup throws when its id is missing or
 * the view has another type. A second unbind throws because target is null by then.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CooperationShopActivity_ViewBinding implements Unbinder {
  private CooperationShopActivity target;

  @UiThread
  public CooperationShopActivity_ViewBinding(CooperationShopActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationShopActivity_ViewBinding(CooperationShopActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.et_ss = Utils.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationShopActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first marks the binding as released before the fields are cleared through the
    // local copy.
    this.target = null;

    target.recyclerview = null;
    target.smartrefreshlayout = null;
    target.et_ss = null;
  }
}
