/*
 * Connects a MyFragment instance to the views inside a given root view, and later releases those
 * connections. The constructor looks up twenty views by resource id and stores each one in a field
 * of the fragment. Thirteen of those views also get a click listener that forwards to the
 * fragment's single onViewClicked(View) method. The same thirteen views are kept in this object so
 * that unbind() can detach their listeners. The constructor must run on the UI thread after the
 * layout exists, and unbind() may be called only once after that.
 */
package com.milarix.youzhidui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

/**
 * Implements Unbinder so whoever holds this object can release every binding made here through a
 * single unbind() call.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in here. It becomes null after unbind(), which is how a
   * repeated unbind() is detected.
   */
  private MyFragment target;

  /**
   * Each of these thirteen fields keeps one view that received a click listener, so unbind() can
   * clear that listener after the fragment's own fields have been nulled.
   */
  private View view2131296576;

  private View view2131296628;

  private View view2131296629;

  private View view2131296355;

  private View view2131296630;

  private View view2131296639;

  private View view2131296646;

  private View view2131296611;

  private View view2131296615;

  private View view2131296606;

  private View view2131296634;

  private View view2131296622;

  private View view2131296659;

  /**
   * Every lookup here is required. If an id is missing from source, or the view has a different
   * type, the library throws IllegalStateException with a message that includes the quoted field
   * text, so the layout and the fragment must stay in step.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, holding it as a plain View before the
    // typed cast.
    View view;
    // Found and cast in one step because this view gets no listener.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nicke = Utils.findRequiredViewAsType(source, R.id.tv_nicke, "field 'tv_nicke'", TextView.class);
    // Clickable views are first found untyped so that one object can be cast into the fragment
    // field, saved locally and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onViewClicked'");
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    // Kept for unbind(). Without this, the listener set next would stay attached and keep the
    // fragment reachable through the view, since the anonymous listener captures target.
    view2131296576 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after an earlier debounced click, so a fast double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call this same method with the clicked view, so the fragment can
        // tell them apart only through v, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_hy, "field 'll_my_hy' and method 'onViewClicked'");
    target.ll_my_hy = Utils.castView(view, R.id.ll_my_hy, "field 'll_my_hy'", LinearLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_jf, "field 'll_my_jf' and method 'onViewClicked'");
    target.ll_my_jf = Utils.castView(view, R.id.ll_my_jf, "field 'll_my_jf'", LinearLayout.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_give_jf, "field 'but_give_jf' and method 'onViewClicked'");
    target.but_give_jf = Utils.castView(view, R.id.but_give_jf, "field 'but_give_jf'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_jf_dh, "field 'll_my_jf_dh' and method 'onViewClicked'");
    target.ll_my_jf_dh = Utils.castView(view, R.id.ll_my_jf_dh, "field 'll_my_jf_dh'", LinearLayout.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rz, "field 'll_rz' and method 'onViewClicked'");
    target.ll_rz = Utils.castView(view, R.id.ll_rz, "field 'll_rz'", LinearLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tel_bind, "field 'll_tel_bind' and method 'onViewClicked'");
    target.ll_tel_bind = Utils.castView(view, R.id.ll_tel_bind, "field 'll_tel_bind'", LinearLayout.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cg_password, "field 'll_cg_password' and method 'onViewClicked'");
    target.ll_cg_password = Utils.castView(view, R.id.ll_cg_password, "field 'll_cg_password'", LinearLayout.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'll_feed_back' and method 'onViewClicked'");
    target.ll_feed_back = Utils.castView(view, R.id.ll_feed_back, "field 'll_feed_back'", LinearLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'onViewClicked'");
    target.ll_about_us = Utils.castView(view, R.id.ll_about_us, "field 'll_about_us'", LinearLayout.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out_login, "field 'll_out_login' and method 'onViewClicked'");
    target.ll_out_login = Utils.castView(view, R.id.ll_out_login, "field 'll_out_login'", LinearLayout.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two plain lookups sit between clickable ones. Their position has no effect, because
    // each lookup is independent of the others.
    target.tv_yqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tv_yqm'", TextView.class);
    target.iv_is_vip = Utils.findRequiredViewAsType(source, R.id.iv_is_vip, "field 'iv_is_vip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_kf, "field 'll_kf' and method 'onViewClicked'");
    target.ll_kf = Utils.castView(view, R.id.ll_kf, "field 'll_kf'", LinearLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zsrx, "field 'll_zsrx' and method 'onViewClicked'");
    target.ll_zsrx = Utils.castView(view, R.id.ll_zsrx, "field 'll_zsrx'", LinearLayout.class);
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are bound without listeners, so no click handler is installed on them
    // here.
    target.tv_zsrx = Utils.findRequiredViewAsType(source, R.id.tv_zsrx, "field 'tv_zsrx'", TextView.class);
    target.ll_kfrx = Utils.findRequiredViewAsType(source, R.id.ll_kfrx, "field 'll_kfrx'", LinearLayout.class);
    target.tv_kfrx = Utils.findRequiredViewAsType(source, R.id.tv_kfrx, "field 'tv_kfrx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so if a later step threw, a retry would report the
    // bindings as cleared rather than run again.
    this.target = null;

    // Uses the local copy because this.target is already null. Nulling these fields stops the
    // fragment from holding on to the view hierarchy.
    target.iv_head = null;
    target.tv_nicke = null;
    target.iv_set = null;
    target.ll_my_hy = null;
    target.ll_my_jf = null;
    target.but_give_jf = null;
    target.ll_my_jf_dh = null;
    target.ll_rz = null;
    target.ll_tel_bind = null;
    target.ll_cg_password = null;
    target.ll_feed_back = null;
    target.ll_about_us = null;
    target.ll_out_login = null;
    target.tv_yqm = null;
    target.iv_is_vip = null;
    target.ll_kf = null;
    target.ll_zsrx = null;
    target.tv_zsrx = null;
    target.ll_kfrx = null;
    target.tv_kfrx = null;

    // Removing each listener breaks the link from the view back to the fragment captured by the
    // anonymous class. Each view field is then nulled so this object holds nothing either.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
  }
}
