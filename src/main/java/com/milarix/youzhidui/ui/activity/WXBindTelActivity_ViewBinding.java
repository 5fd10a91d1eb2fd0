/*
 * Binds WXBindTelActivity's four input fields and two buttons from its layout and routes clicks on
 * both buttons to onViewClicked. unbind clears every bound field and both listeners. A lookup
 * throws an error naming the field when a required view is absent or has another type.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarix.youzhidui.R;

public class WXBindTelActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards means the bindings have already been
     * cleared.
     */
    private WXBindTelActivity target;

    /**
     * Both button views are kept so that unbind can detach their listeners.
     */
    private View view2131296388;
    private View view2131296344;

    @UiThread
    public WXBindTelActivity_ViewBinding(WXBindTelActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WXBindTelActivity_ViewBinding(final WXBindTelActivity target, View source) {
        this.target = target;

        View view;
        target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
        target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
        view = Utils.findRequiredView(source, R.id.but_yzm, "field 'but_yzm' and method 'onViewClicked'");
        target.but_yzm = Utils.castView(view, R.id.but_yzm, "field 'but_yzm'", Button.class);
        view2131296388 = view;
        // Repeated clicks in quick succession are filtered before onViewClicked runs, so a double
        // tap cannot send two SMS requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_bind, "field 'but_bind' and method 'onViewClicked'");
        target.but_bind = Utils.castView(view, R.id.but_bind, "field 'but_bind'", Button.class);
        view2131296344 = view;
        // The bind button goes to the same method, which chooses its action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The password fields are looked up from the same root, and all lookups finish within the
        // constructor.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_qr_password = Utils.findRequiredViewAsType(source, R.id.et_qr_password, "field 'et_qr_password'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WXBindTelActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_tel = null;
        target.et_yzm = null;
        target.but_yzm = null;
        target.but_bind = null;
        target.et_password = null;
        target.et_qr_password = null;

        // Removing the listeners releases the buttons' references to the activity.
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
    }
}
