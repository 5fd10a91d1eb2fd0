/*
 * Shows the dialog_goods_ad layout as an untitled dialog centered in its window. Its iv_close
 * image dismisses the dialog. The window style comes from LocatonDialogStyle, and the view is
 * wired up in onCreate.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarix.youzhidui.R;

public class AD_Dialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doGetYhq();

        void doSeeList();
    }

    /**
     * The context is kept so init can inflate the layout with it.
     */
    public AD_Dialog(Context context) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init calls setContentView; Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        // With a null root the layout's own root params are ignored, so window gravity set in
        // initLayoutParams decides placement.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_goods_ad, null);
        setContentView(inflate);
        // Binding against the inflated view fills iv_close before the click listener below uses
        // it.
        ButterKnife.bind(this, inflate);
        initLayoutParams();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // An alpha of 1 keeps the dialog window fully opaque.
        lp.alpha = 1f; //背景透明度
        getWindow().setAttributes(lp);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    }

}
