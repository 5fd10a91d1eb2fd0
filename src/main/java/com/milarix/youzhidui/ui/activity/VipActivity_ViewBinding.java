/*
 * Connects VipActivity's annotated text and button fields to views in the activity's layout and
 * routes clicks on both payment buttons to onViewClicked. unbind reverses this. Each required
 * lookup throws an error naming the field when the view is missing or has the wrong type.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the binding as cleared.
     */
    private VipActivity target;

    /**
     * The two button views are kept so that unbind can remove their click listeners.
     */
    private View view2131296382;
    private View view2131296383;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;

        View view;
        target.tv_jfsy = Utils.findRequiredViewAsType(source, R.id.tv_jfsy, "field 'tv_jfsy'", TextView.class);
        target.tv_vip_time = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tv_vip_time'", TextView.class);
        target.tv_vip_xz = Utils.findRequiredViewAsType(source, R.id.tv_vip_xz, "field 'tv_vip_xz'", TextView.class);
        view = Utils.findRequiredView(source, R.id.but_vip_wx, "field 'but_vip_wx' and method 'onViewClicked'");
        target.but_vip_wx = Utils.castView(view, R.id.but_vip_wx, "field 'but_vip_wx'", Button.class);
        view2131296382 = view;
        // DebouncingOnClickListener drops a click that arrives while another click is still being
        // handled, so a fast double tap cannot place two orders at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_vip_zfb, "field 'but_vip_zfb' and method 'onViewClicked'");
        target.but_vip_zfb = Utils.castView(view, R.id.but_vip_zfb, "field 'but_vip_zfb'", Button.class);
        view2131296383 = view;
        // The Alipay button shares the same handler, which tells the two buttons apart by view id.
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
        VipActivity target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_jfsy = null;
        target.tv_vip_time = null;
        target.tv_vip_xz = null;
        target.but_vip_wx = null;
        target.but_vip_zfb = null;

        // Clearing the listeners means the buttons no longer hold a reference to the activity.
        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
    }
}
