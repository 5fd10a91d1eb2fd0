/*
 * Connects EditSetActivity's tv_type and et_content fields to the views with those ids, found in
 * the activity's window or in a given view, and clears both on unbind.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class EditSetActivity_ViewBinding implements Unbinder {
  private EditSetActivity target;

  @UiThread
  public EditSetActivity_ViewBinding(EditSetActivity target) {
    // Looks the views up under the window's decor view, the root of everything the activity shows.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSetActivity_ViewBinding(EditSetActivity target, View source) {
    this.target = target;

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSetActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.et_content = null;
  }
}
