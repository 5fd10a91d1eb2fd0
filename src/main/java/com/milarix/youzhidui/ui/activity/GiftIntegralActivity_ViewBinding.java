/*
 * Binds GiftIntegralActivity's three input and text views and its send button from the given root,
 * routing button clicks to the activity's onViewClicked. unbind() clears those fields, removes the
 * listener, and throws if called a second time.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class GiftIntegralActivity_ViewBinding implements Unbinder {
  private GiftIntegralActivity target;

  private View butGiftBoundView;

  @UiThread
  public GiftIntegralActivity_ViewBinding(GiftIntegralActivity activity) {
    // Uses the decor view, so the layout must already be set on the activity.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GiftIntegralActivity_ViewBinding(final GiftIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field name if an id is missing or the view class differs.
    target.tv_my_jf = Utils.findRequiredViewAsType(source, R.id.tv_my_jf, "field 'tv_my_jf'", TextView.class);
    target.et_gift_num = Utils.findRequiredViewAsType(source, R.id.et_gift_num, "field 'et_gift_num'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_gift, "field 'but_gift' and method 'onViewClicked'");
    target.but_gift = Utils.castView(view, R.id.but_gift, "field 'but_gift'", Button.class);
    butGiftBoundView = view;
    // Debounced, so rapid repeat taps are dropped before reaching the handler.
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
    GiftIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_jf = null;
    target.et_gift_num = null;
    target.et_account = null;
    target.but_gift = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    butGiftBoundView.setOnClickListener(null);
    butGiftBoundView = null;
  }
}
