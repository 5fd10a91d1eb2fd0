/*
 * Binds SetActivity's annotated fields to views found under a given root and routes clicks on
 * seven views to onViewClicked. The constructor looks up each required view, casts it to the
 * field's type and stores it in the activity; every view with a click binding is also kept in a
 * field of its own so unbind can later detach its listener. unbind clears the activity's view
 * fields, detaches each stored listener and drops the references, and a second call throws.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

/**
 * Holds the target activity from construction until unbind, which sets it to null.
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * The view fields below keep one reference per clickable view, used only by unbind to remove its
   * listener.
   */
  private View view2131296559;

  private View view2131296632;

  private View view2131296640;

  private View view2131296644;

  private View view2131296607;

  private View view2131297276;

  private View view2131297311;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so every
    // bound id must exist; castView likewise fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view2131296559 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "field 'll_nick' and method 'onViewClicked'");
    target.ll_nick = Utils.castView(view, R.id.ll_nick, "field 'll_nick'", LinearLayout.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onViewClicked'");
    target.ll_sex = Utils.castView(view, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ssq, "field 'll_ssq' and method 'onViewClicked'");
    target.ll_ssq = Utils.castView(view, R.id.ll_ssq, "field 'll_ssq'", LinearLayout.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_ssq = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tv_ssq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onViewClicked'");
    target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tv_xy' and method 'onViewClicked'");
    target.tv_xy = Utils.castView(view, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sw_xx gets no listener here; SetActivity attaches its own click listener in initViews.
    target.sw_xx = Utils.findRequiredViewAsType(source, R.id.sw_xx, "field 'sw_xx'", Switch.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    // The save button has only a method binding, so no activity field is set, but its view is
    // still kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_public_title_right, "method 'onViewClicked'");
    view2131297276 = view;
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
    SetActivity target = this.target;
    // target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.iv_head = null;
    target.ll_nick = null;
    target.tv_nick = null;
    target.ll_sex = null;
    target.tv_sex = null;
    target.ll_ssq = null;
    target.tv_ssq = null;
    target.ll_address = null;
    target.tv_address = null;
    target.tv_xy = null;
    target.sw_xx = null;
    target.tv_account = null;

    // Removing each listener cuts the path from the view back to this binding and its activity.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
  }
}
