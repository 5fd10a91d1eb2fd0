/*
 * Looks up NoviceActivity's four annotated views by id in the given root and stores them in its
 * fields; unbind sets those fields back to null. The one-argument constructor uses the window's
 * decor view as the root. findRequiredViewAsType throws when an id is absent or the view has a
 * different type, so the layout must contain all four.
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
import com.youth.banner.Banner;

public class NoviceActivity_ViewBinding implements Unbinder {
  private NoviceActivity target;

  @UiThread
  public NoviceActivity_ViewBinding(NoviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoviceActivity_ViewBinding(NoviceActivity target, View source) {
    this.target = target;

    target.et_ss = Utils.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
    target.m_banner = Utils.findRequiredViewAsType(source, R.id.m_banner, "field 'm_banner'", Banner.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.rv_jf = Utils.findRequiredViewAsType(source, R.id.rv_jf, "field 'rv_jf'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoviceActivity target = this.target;
    // Clearing target first makes unbind a one-time call: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_ss = null;
    target.m_banner = null;
    target.smartrefreshlayout = null;
    target.rv_jf = null;
  }
}
