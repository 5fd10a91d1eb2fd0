/*
 * Binds the three password fields and the change button of CgPassWordActivity's layout, and routes
 * button clicks to onViewClicked. Every lookup is required, so a missing id or a view of the wrong
 * type fails at once. The button is also held in its own field so that unbind can detach its
 * listener after clearing the activity's fields. A second unbind throws IllegalStateException.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class CgPassWordActivity_ViewBinding implements Unbinder {
  private CgPassWordActivity target;

  private View view2131296346;

  @UiThread
  public CgPassWordActivity_ViewBinding(CgPassWordActivity target) {
    // Resolves views from the window's decor view, which requires the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CgPassWordActivity_ViewBinding(final CgPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_qr_password = Utils.findRequiredViewAsType(source, R.id.et_qr_password, "field 'et_qr_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_cg_password, "field 'but_cg_password' and method 'onViewClicked'");
    target.but_cg_password = Utils.castView(view, R.id.but_cg_password, "field 'but_cg_password'", Button.class);
    view2131296346 = view;
    // Debouncing filters rapid repeat taps, which keeps a double tap from reaching onViewClicked
    // and posting the change twice.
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
    CgPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_password = null;
    target.et_new_password = null;
    target.et_qr_password = null;
    target.but_cg_password = null;

    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
