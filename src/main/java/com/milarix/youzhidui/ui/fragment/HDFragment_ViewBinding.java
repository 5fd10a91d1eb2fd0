/*
 * Butter Knife binding for HDFragment: the constructor assigns the nine views annotated with
 * @BindView from the inflated layout, and unbind nulls the same nine fields so the fragment no
 * longer holds its views. The two guide text views are not bound here, because the fragment looks
 * them up itself in initViews.
 */
package com.milarix.youzhidui.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class HDFragment_ViewBinding implements Unbinder {
  private HDFragment target;

  @UiThread
  public HDFragment_ViewBinding(HDFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout change surfaces at bind time rather than on first use.
    target.ll_fragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'll_fragment'", LinearLayout.class);
    target.tv_hy = Utils.findRequiredViewAsType(source, R.id.tv_hy, "field 'tv_hy'", TextView.class);
    target.rv_yx = Utils.findRequiredViewAsType(source, R.id.rv_yx, "field 'rv_yx'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.ib_hdtj = Utils.findRequiredViewAsType(source, R.id.ib_hdtj, "field 'ib_hdtj'", ImageView.class);
    target.rl_game = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rl_game'", RelativeLayout.class);
    target.ll_hd = Utils.findRequiredViewAsType(source, R.id.ll_hd, "field 'll_hd'", LinearLayout.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.rl_pop = Utils.findRequiredViewAsType(source, R.id.rl_pop, "field 'rl_pop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDFragment target = this.target;
    // Clearing twice is an error, because the target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_fragment = null;
    target.tv_hy = null;
    target.rv_yx = null;
    target.iv_close = null;
    target.ib_hdtj = null;
    target.rl_game = null;
    target.ll_hd = null;
    target.tv_online = null;
    target.rl_pop = null;
  }
}
