/*
 * Connects MyRZActivity's two input fields to their ids and sends clicks on the but_rz button to
 * onViewClicked; unbind clears the fields and the listener.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class MyRZActivity_ViewBinding implements Unbinder {
  private MyRZActivity target;

  /**
   * Only the button's view is kept, since it has no field in the activity and unbind needs it to
   * remove the listener.
   */
  private View butRzView;

  @UiThread
  public MyRZActivity_ViewBinding(MyRZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRZActivity_ViewBinding(final MyRZActivity target, View source) {
    this.target = target;

    View view;
    target.et_rz_name = Utils.findRequiredViewAsType(source, R.id.et_rz_name, "field 'et_rz_name'", EditText.class);
    target.et_rz_card = Utils.findRequiredViewAsType(source, R.id.et_rz_card, "field 'et_rz_card'", EditText.class);
    // The button is looked up without a cast, since only its click listener is set.
    view = Utils.findRequiredView(source, R.id.but_rz, "method 'onViewClicked'");
    butRzView = view;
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
    MyRZActivity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rz_name = null;
    target.et_rz_card = null;

    butRzView.setOnClickListener(null);
    butRzView = null;
  }
}
