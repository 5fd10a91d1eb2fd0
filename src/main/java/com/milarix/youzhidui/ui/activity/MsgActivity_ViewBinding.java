/*
 * Connects MsgActivity's @BindView fields and @OnClick handler to its view tree. The constructor
 * looks up each view by id and assigns it to the activity. ll_xt_msg and ll_gg_msg also get a
 * DebouncingOnClickListener that forwards to target.onViewClicked. Those two views are kept in the
 * view2131… fields so unbind can remove their listeners, and unbind clears every reference and may
 * be called only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View view2131296653;

  private View view2131296618;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // Uses the window's decor view as the root, so the content view must already be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // Lookups that also carry a click handler use findRequiredView and then castView, keeping the
    // raw View for unbind; the plain fields use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_xt_msg, "field 'll_xt_msg' and method 'onViewClicked'");
    target.ll_xt_msg = Utils.castView(view, R.id.ll_xt_msg, "field 'll_xt_msg'", LinearLayout.class);
    view2131296653 = view;
    // The listener captures target and filters rapid repeated taps before calling onViewClicked;
    // it holds the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_xt_time = Utils.findRequiredViewAsType(source, R.id.tv_xt_time, "field 'tv_xt_time'", TextView.class);
    target.tv_xt_content = Utils.findRequiredViewAsType(source, R.id.tv_xt_content, "field 'tv_xt_content'", TextView.class);
    target.iv_xt_dian = Utils.findRequiredViewAsType(source, R.id.iv_xt_dian, "field 'iv_xt_dian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gg_msg, "field 'll_gg_msg' and method 'onViewClicked'");
    target.ll_gg_msg = Utils.castView(view, R.id.ll_gg_msg, "field 'll_gg_msg'", LinearLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_gg_time = Utils.findRequiredViewAsType(source, R.id.tv_gg_time, "field 'tv_gg_time'", TextView.class);
    target.tv_gg_content = Utils.findRequiredViewAsType(source, R.id.tv_gg_content, "field 'tv_gg_content'", TextView.class);
    target.iv_gg_dian = Utils.findRequiredViewAsType(source, R.id.iv_gg_dian, "field 'iv_gg_dian'", ImageView.class);
    // ll_fragment must exist, since MsgActivity places the conversation list fragment into this
    // container.
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_xt_msg = null;
    target.tv_xt_time = null;
    target.tv_xt_content = null;
    target.iv_xt_dian = null;
    target.ll_gg_msg = null;
    target.tv_gg_time = null;
    target.tv_gg_content = null;
    target.iv_gg_dian = null;
    target.ll_fragment = null;

    // Removing both listeners drops the views' references to the activity, and then the kept views
    // are released.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
