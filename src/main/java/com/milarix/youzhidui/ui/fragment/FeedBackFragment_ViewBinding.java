/*
 * Connects FeedBackFragment to its layout: the constructor finds the grid, the text field and the
 * submit button by id and stores them in the fragment. It also routes submit clicks through
 * ButterKnife's DebouncingOnClickListener to onViewClicked. unbind clears the fields and removes
 * that listener.
 */
package com.milarix.youzhidui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.ui.widget.MyGridView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View butUpView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    target.my_gv = Utils.findRequiredViewAsType(source, R.id.my_gv, "field 'my_gv'", MyGridView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.but_up, "field 'but_up' and method 'onViewClicked'");
    target.but_up = Utils.castView(view, R.id.but_up, "field 'but_up'", Button.class);
    butUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // Throws if unbind has already run, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_gv = null;
    target.et_content = null;
    target.but_up = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    butUpView.setOnClickListener(null);
    butUpView = null;
  }
}
