/*
 * Connects the views of BindTelActivity's layout to its fields and routes clicks on the code and
 * bind buttons to onViewClicked, as ButterKnife's Unbinder. Every lookup is required, so a layout
 * missing any of the five ids, or holding a view of the wrong type, fails during construction. The
 * two clickable views are also kept in their own fields so that unbind can remove their listeners.
 * unbind also nulls the activity's fields and may run only once.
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

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  private View view2131296344;

  private View view2131296388;

  @UiThread
  public BindTelActivity_ViewBinding(BindTelActivity target) {
    // This form searches the whole window from its decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    target.tv_old_tel = Utils.findRequiredViewAsType(source, R.id.tv_old_tel, "field 'tv_old_tel'", TextView.class);
    target.et_new_tel = Utils.findRequiredViewAsType(source, R.id.et_new_tel, "field 'et_new_tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_yzm, "field 'but_yzm' and method 'onViewClicked'");
    target.but_yzm = Utils.castView(view, R.id.but_yzm, "field 'but_yzm'", Button.class);
    view2131296388 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_bind, "field 'but_bind' and method 'onViewClicked'");
    target.but_bind = Utils.castView(view, R.id.but_bind, "field 'but_bind'", Button.class);
    view2131296344 = view;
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
    BindTelActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_old_tel = null;
    target.et_new_tel = null;
    target.but_yzm = null;
    target.et_yzm = null;
    target.but_bind = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
