/*
 * Connects SearchIntegralActivity's annotated fields and its onViewClicked handler to views found
 * under a root view. The constructor looks up each required view by id and casts it to the field's
 * type. On seven clickable views it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps each of these views in a field of its own. unbind undoes this by
 * clearing the activity's fields and the listeners, and it works only once.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchIntegralActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it stays set until unbind, where null means the bindings were cleared.
     */
    private SearchIntegralActivity target;

    /**
     * Clickable views kept here so unbind can remove the listeners it installed.
     */
    private View view2131297203;
    private View view2131297273;
    private View view2131297255;
    private View view2131297301;
    private View view2131296368;
    private View view2131296367;
    private View view2131297371;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set or
     * the required lookups fail.
     */
    @UiThread
    public SearchIntegralActivity_ViewBinding(SearchIntegralActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchIntegralActivity_ViewBinding(final SearchIntegralActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the id is missing or the view has
        // another type.
        target.et_ss = Utils.findRequiredViewAsType(source, R.id.et_ss, "field 'et_ss'", EditText.class);
        // The description names both the field and the method, since this view feeds both.
        view = Utils.findRequiredView(source, R.id.tv_default_sort, "field 'tv_default_sort' and method 'onViewClicked'");
        target.tv_default_sort = Utils.castView(view, R.id.tv_default_sort, "field 'tv_default_sort'", TextView.class);
        view2131297203 = view;
        // The debouncing listener ignores further taps until the main thread runs its reset, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price_sort, "field 'tv_price_sort' and method 'onViewClicked'");
        target.tv_price_sort = Utils.castView(view, R.id.tv_price_sort, "field 'tv_price_sort'", TextView.class);
        view2131297273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_sort, "field 'tv_new_sort' and method 'onViewClicked'");
        target.tv_new_sort = Utils.castView(view, R.id.tv_new_sort, "field 'tv_new_sort'", TextView.class);
        view2131297255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        view2131297301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views take no clicks, so they are only looked up and cast.
        target.rv_jf = Utils.findRequiredViewAsType(source, R.id.rv_jf, "field 'rv_jf'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.but_qx, "field 'but_qx' and method 'onViewClicked'");
        target.but_qx = Utils.castView(view, R.id.but_qx, "field 'but_qx'", Button.class);
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_qd, "field 'but_qd' and method 'onViewClicked'");
        target.but_qd = Utils.castView(view, R.id.but_qd, "field 'but_qd'", Button.class);
        view2131296367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_top, "field 'view_top' and method 'onViewClicked'");
        // view_top is declared as a plain View, so no cast is needed.
        target.view_top = view;
        view2131297371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv_type = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rv_type'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchIntegralActivity target = this.target;
        // A second unbind throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_ss = null;
        target.tv_default_sort = null;
        target.tv_price_sort = null;
        target.tv_new_sort = null;
        target.tv_type = null;
        target.rv_jf = null;
        target.smartrefreshlayout = null;
        target.ll_type = null;
        target.but_qx = null;
        target.but_qd = null;
        target.view_top = null;
        target.rv_type = null;

        // Listeners are removed so the views no longer keep the listeners, which point back to the
        // activity.
        view2131297203.setOnClickListener(null);
        view2131297203 = null;
        view2131297273.setOnClickListener(null);
        view2131297273 = null;
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131297301.setOnClickListener(null);
        view2131297301 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131297371.setOnClickListener(null);
        view2131297371 = null;
    }
}
