/*
 * Butter Knife binding for TuiHuoActivity. The constructor finds the six bound views under the
 * given root, stores them in the activity's fields, and attaches debounced click listeners to the
 * three clickable rows and the button. Each listener forwards the clicked view to onViewClicked,
 * which switches on its id. unbind clears the fields, removes those listeners and can run only
 * once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class TuiHuoActivity_ViewBinding implements Unbinder {
  private TuiHuoActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View view2131296379;

  private View view2131296649;

  private View view2131296656;

  @UiThread
  public TuiHuoActivity_ViewBinding(TuiHuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiHuoActivity_ViewBinding(final TuiHuoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and castView fails if the view is not a
    // LinearLayout; either way binding stops at that point.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'll_type' and method 'onViewClicked'");
    target.ll_type = Utils.castView(view, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    view2131296649 = view;
    // Butter Knife's debouncing drops a further tap on any debounced view until the main looper
    // runs its re-enable step. For example, two quick taps on the submit button send only one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yy, "field 'll_yy' and method 'onViewClicked'");
    target.ll_yy = Utils.castView(view, R.id.ll_yy, "field 'll_yy'", LinearLayout.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_yy = Utils.findRequiredViewAsType(source, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    target.et_yy = Utils.findRequiredViewAsType(source, R.id.et_yy, "field 'et_yy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_tuihuo, "field 'but_tuihuo' and method 'onViewClicked'");
    target.but_tuihuo = Utils.castView(view, R.id.but_tuihuo, "field 'but_tuihuo'", Button.class);
    view2131296379 = view;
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
    TuiHuoActivity target = this.target;
    // A second unbind finds target already null and throws before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_type = null;
    target.tv_type = null;
    target.ll_yy = null;
    target.tv_yy = null;
    target.et_yy = null;
    target.but_tuihuo = null;

    // Detaching the listeners ends their reference to target, so later taps can no longer reach
    // onViewClicked.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
  }
}
