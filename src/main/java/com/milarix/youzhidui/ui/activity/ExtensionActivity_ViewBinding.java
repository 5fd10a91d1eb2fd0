/*
 * Wires ExtensionActivity's annotated fields to views from its layout and routes clicks on the
 * share count and share button to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class ExtensionActivity_ViewBinding implements Unbinder {
  private ExtensionActivity target;

  private View view7f090402;

  private View view7f090077;

  @UiThread
  public ExtensionActivity_ViewBinding(ExtensionActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtensionActivity_ViewBinding(final ExtensionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has another type; the quoted text names the
    // field in that error.
    target.iv_ewm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'iv_ewm'", ImageView.class);
    target.tv_jf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_num, "field 'tv_share_num' and method 'onViewClicked'");
    target.tv_share_num = Utils.castView(view, R.id.tv_share_num, "field 'tv_share_num'", TextView.class);
    // Kept so that unbind can remove the listener later.
    view7f090402 = view;
    // DebouncingOnClickListener drops further clicks until its reset has been posted, so a quick
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_share, "field 'but_share' and method 'onViewClicked'");
    target.but_share = Utils.castView(view, R.id.but_share, "field 'but_share'", Button.class);
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_yqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tv_yqm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtensionActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ewm = null;
    target.tv_jf = null;
    target.tv_share_num = null;
    target.but_share = null;
    target.tv_yqm = null;

    // The listeners are removed so the views no longer reach the activity through them.
    view7f090402.setOnClickListener(null);
    view7f090402 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
