/*
 * Shows a centered, untitled dialog with a text view and two buttons, and forwards each button tap
 * to a callback supplied by the caller. It is set up like XY_Dialog but inflates dialog_xy_sm and
 * never touches the bound text view, so its content comes from the layout alone. setClicklistener
 * has to be called before a button is tapped, because the click handler calls the listener with no
 * null check.
 */
package com.milarix.youzhidui.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarix.youzhidui.R;

public class XY_SM_Dialog extends Dialog {

    private Context context;

    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.but_bty)
    Button but_bty;
    @BindView(R.id.but_ty)
    Button but_ty;

    public XY_SM_Dialog(Context context) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested ahead of setContentView in init, since Android rejects the call once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xy_sm, null);
        setContentView(view);

        ButterKnife.bind(this, view);
        initLayoutParams();

        // Each button gets its own listener instance, and both route by view id to the matching
        // callback.
        but_bty.setOnClickListener(new clickListener());
        but_ty.setOnClickListener(new clickListener());
    }

    private void initLayoutParams() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1;
        getWindow().setAttributes(layoutParams);
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.but_bty:
                    clickListenerInterface.doBTY();
                    break;
                case R.id.but_ty:
                    clickListenerInterface.doTY();
                    break;
            }
        }
    }

    /**
     * Set only through setClicklistener, where a later call replaces an earlier listener.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doBTY();
        void doTY();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }
}
