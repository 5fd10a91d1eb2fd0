/*
 * Links EditRemack_Dialog's et_remack and but_tj fields to the views with those ids in a source
 * view, and sets both back to null on unbind.
 */
package com.milarix.youzhidui.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class EditRemack_Dialog_ViewBinding implements Unbinder {
  private EditRemack_Dialog target;

  @UiThread
  public EditRemack_Dialog_ViewBinding(EditRemack_Dialog target) {
    // Without an explicit source, the dialog's decor view is searched, so content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRemack_Dialog_ViewBinding(EditRemack_Dialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type.
    target.et_remack = Utils.findRequiredViewAsType(source, R.id.et_remack, "field 'et_remack'", EditText.class);
    target.but_tj = Utils.findRequiredViewAsType(source, R.id.but_tj, "field 'but_tj'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRemack_Dialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_remack = null;
    target.but_tj = null;
  }
}
