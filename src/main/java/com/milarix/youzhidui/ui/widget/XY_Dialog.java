/*
 * Shows a centered, untitled dialog with a fixed notice text and two buttons, and hands each
 * button tap to a callback supplied by the caller. onCreate inflates dialog_xy, binds the three
 * views through ButterKnife, then builds a styled text in which one fixed character range is
 * colored and opens AboutActivity when tapped. setClicklistener must be called before either
 * button is tapped, because the shared click handler calls the listener with no null check.
 */
package com.milarix.youzhidui.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.milarix.youzhidui.ui.activity.AboutActivity;

public class XY_Dialog extends Dialog {

    private Context context;

    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.but_bty)
    Button but_bty;
    @BindView(R.id.but_ty)
    Button but_ty;

    private SpannableStringBuilder builder;
    private ForegroundColorSpan blueSpan;
    private ClickListenerInterface clickListenerInterface;

    public XY_Dialog(Context context) {
        super(context, R.style.LocatonDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before init calls setContentView, since Android
        // rejects this request once the window has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_xy, null);
        setContentView(view);

        ButterKnife.bind(this, view);
        initLayoutParams();

        builder = new SpannableStringBuilder("感谢您使用优质兑！我们非常重视您的个人信息和隐私安全。为了更好的保障您的个人权益，请您充分阅读并理解《用户协议和隐私安全政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。");
        blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_bom_01));
        // Characters 50..63 are the agreement title, which opens AboutActivity
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("from", "0");
                context.startActivity(intent);
            }
        },50,63,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE makes text inserted right at the end of the range take the color
        // too, unlike the click span's EXCLUSIVE_EXCLUSIVE; both ranges are fixed offsets into the
        // literal, so editing the text shifts what gets styled.
        builder.setSpan(blueSpan,50,63,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_xy.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight stops the pressed range from getting a tinted background.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xy.setHighlightColor(Color.TRANSPARENT);

        // Both buttons use the same listener class, which picks the callback by view id.
        but_bty.setOnClickListener(new clickListener());
        but_ty.setOnClickListener(new clickListener());
    }

    private void initLayoutParams() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // An alpha of 1 keeps the dialog window fully opaque.
        layoutParams.alpha = 1;
        getWindow().setAttributes(layoutParams);
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A view id other than the two buttons falls through with no action.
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
     * A later call replaces any earlier listener.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }

    /**
     * doBTY answers the but_bty button and doTY answers the but_ty button.
     */
    public interface ClickListenerInterface {
        void doBTY();
        void doTY();
    }
}
