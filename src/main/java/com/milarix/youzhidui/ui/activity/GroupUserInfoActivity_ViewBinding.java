/*
 * Connects GroupUserInfoActivity's six annotated view fields to views in its layout and releases
 * them later. The one-argument constructor searches the activity's decor view. The two-argument
 * one looks up each id under the given root and assigns it, failing if a view is missing or has
 * another type. unbind clears the stored target and each field.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class GroupUserInfoActivity_ViewBinding implements Unbinder {
  private GroupUserInfoActivity target;

  @UiThread
  public GroupUserInfoActivity_ViewBinding(GroupUserInfoActivity target) {
    // Uses the whole window as the search root, so the layout must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupUserInfoActivity_ViewBinding(GroupUserInfoActivity target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.sw_jy = Utils.findRequiredViewAsType(source, R.id.sw_jy, "field 'sw_jy'", Switch.class);
    target.but_add_f = Utils.findRequiredViewAsType(source, R.id.but_add_f, "field 'but_add_f'", Button.class);
    target.ll_jy = Utils.findRequiredViewAsType(source, R.id.ll_jy, "field 'll_jy'", LinearLayout.class);
    target.ll_f = Utils.findRequiredViewAsType(source, R.id.ll_f, "field 'll_f'", LinearLayout.class);
  }

  /**
   * Runs once: a second call finds target null and throws. Subclasses that override it must call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nick = null;
    target.sw_jy = null;
    target.but_add_f = null;
    target.ll_jy = null;
    target.ll_f = null;
  }
}
