/*
 * Connects HomeActivity's rg_home radio group and rb_cart badge button to their views by id, cast
 * to those types, and nulls both on unbind.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.milarix.youzhidui.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.rg_home = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rg_home'", RadioGroup.class);
    // rb_cart must be a BGABadgeRadioButton in the layout, since HomeActivity shows the cart count
    // on it as a badge.
    target.rb_cart = Utils.findRequiredViewAsType(source, R.id.rb_cart, "field 'rb_cart'", BGABadgeRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Throws on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_home = null;
    target.rb_cart = null;
  }
}
