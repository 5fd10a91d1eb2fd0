/*
 * Links Gl_Dialog's tv_gl and but_tj fields to the views with those ids in a source view, and sets
 * both back to null on unbind.
 */
package com.milarix.youzhidui.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class Gl_Dialog_ViewBinding implements Unbinder {
  private Gl_Dialog target;

  @UiThread
  public Gl_Dialog_ViewBinding(Gl_Dialog target) {
    // Uses the dialog's decor view as the source, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Gl_Dialog_ViewBinding(Gl_Dialog target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the found view is not the declared type.
    target.tv_gl = Utils.findRequiredViewAsType(source, R.id.tv_gl, "field 'tv_gl'", TextView.class);
    target.but_tj = Utils.findRequiredViewAsType(source, R.id.but_tj, "field 'but_tj'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Gl_Dialog target = this.target;
    // Clearing target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gl = null;
    target.but_tj = null;
  }
}
