/*
 * Finds OrderCommentActivity's four bound views by id and routes clicks on the submit button to
 * onViewClicked. The one-argument constructor searches from the window's decor view, and a missing
 * id or wrong view type throws. butCommentView is kept so unbind can detach that click listener
 * after nulling the target's fields.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class OrderCommentActivity_ViewBinding implements Unbinder {
  private OrderCommentActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View butCommentView;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
    View view;
    // The description names both the field and the method so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.but_comment, "field 'but_comment' and method 'onViewClicked'");
    target.but_comment = Utils.castView(view, R.id.but_comment, "field 'but_comment'", Button.class);
    butCommentView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so a fast
    // double tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity target = this.target;
    // Throws on a second unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.rb_star = null;
    target.but_comment = null;
    target.rv_image = null;

    // Detaching the listener stops a later click from calling into the activity through this
    // binding.
    butCommentView.setOnClickListener(null);
    butCommentView = null;
  }
}
