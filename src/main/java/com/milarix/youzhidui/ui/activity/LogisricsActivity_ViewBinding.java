/*
 * Connects LogisricsActivity's recyclerview field to the view with that id, cast to RecyclerView,
 * and clears it on unbind.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class LogisricsActivity_ViewBinding implements Unbinder {
  private LogisricsActivity target;

  @UiThread
  public LogisricsActivity_ViewBinding(LogisricsActivity target) {
    // Uses the activity's decor view as the root, so the id must be in its set layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisricsActivity_ViewBinding(LogisricsActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisricsActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
