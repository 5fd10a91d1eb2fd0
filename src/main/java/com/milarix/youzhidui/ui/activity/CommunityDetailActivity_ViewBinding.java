/*
 * Binds the views of a CommunityDetailActivity layout into the activity's fields and sends clicks
 * on five of them to the activity's onViewClicked, then undoes all of it in unbind. The
 * two-argument constructor looks up every required view under source and casts it to its field
 * type. It keeps each clickable view in one of the view… fields so unbind can later detach that
 * view's listener. unbind may run only once; a second call throws because target has already been
 * cleared.
 */
package com.milarix.youzhidui.ui.activity;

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
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CommunityDetailActivity target;

  /**
   * Holds the view bound to but_goods_detail so its click listener can be removed in unbind; the
   * other four view… fields do the same for tv_comment, ll_zan, iv_share and ll_pl.
   */
  private View view2131296358;

  private View view2131297198;

  private View view2131296657;

  private View view2131296577;

  private View view2131296635;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // The window's decor view is the search root, so the activity's content layout must already be
    // set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field when the id is absent
    // from source or the view is not of the given class, so a layout change that drops or retypes
    // one of these ids breaks binding at construction.
    target.m_banner = Utils.findRequiredViewAsType(source, R.id.m_banner, "field 'm_banner'", Banner.class);
    target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_point = Utils.findRequiredViewAsType(source, R.id.tv_goods_point, "field 'tv_goods_point'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for its field, kept
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.but_goods_detail, "field 'but_goods_detail' and method 'onViewClicked'");
    target.but_goods_detail = Utils.castView(view, R.id.but_goods_detail, "field 'but_goods_detail'", Button.class);
    view2131296358 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // step has run, so a quick double tap reaches onViewClicked once; every handler passes the
    // clicked view, so onViewClicked must tell the five apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onViewClicked'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pl_num = Utils.findRequiredViewAsType(source, R.id.tv_pl_num, "field 'tv_pl_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'll_zan' and method 'onViewClicked'");
    target.ll_zan = Utils.castView(view, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tv_zan_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pl, "field 'll_pl' and method 'onViewClicked'");
    target.ll_pl = Utils.castView(view, R.id.ll_pl, "field 'll_pl'", LinearLayout.class);
    view2131296635 = view;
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
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled to mark the binding as released.
    CommunityDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.m_banner = null;
    target.tv_img_num = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goods_point = null;
    target.but_goods_detail = null;
    target.civ_head = null;
    target.tv_nick = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_comment = null;
    target.tv_pl_num = null;
    target.ll_zan = null;
    target.tv_zan_num = null;
    target.iv_share = null;
    target.iv_zan = null;
    target.ll_pl = null;

    // Each listener is detached before its stored view is dropped; these views were all found in
    // the constructor, so they are non-null here on the first unbind.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
