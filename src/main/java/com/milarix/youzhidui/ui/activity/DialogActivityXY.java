/*
 * Shows a modal agreement screen that must be accepted before the app is used. Back presses are
 * swallowed and outside touches do nothing, so only the two buttons end it. Declining opens a
 * confirmation dialog that either returns here or ends the process; accepting saves haneXY as
 * "yes" and routes to the home or login screen by whether a uid is stored.
 */
package com.milarix.youzhidui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarix.youzhidui.MainActivity;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.ui.widget.XY_SM_Dialog;
import com.milarix.youzhidui.utils.PreferenceHelper;

public class DialogActivityXY extends Activity {

    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.but_bty)
    Button but_bty;
    @BindView(R.id.but_ty)
    Button but_ty;

    private SpannableStringBuilder builder;
    private ForegroundColorSpan blueSpan;//颜色
    /**
     * Created anew on each press of but_bty, with its listener set after show.
     */
    private XY_SM_Dialog xy_sm_dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_act_xy);
        ButterKnife.bind(this);

        // Paired with dispatchKeyEvent, this leaves the two buttons as the only way out.
        setFinishOnTouchOutside(false);//窗口之外不可取消
        Window window = getWindow();
        window.setDimAmount(0.5f); //设置背景变暗程度

        builder = new SpannableStringBuilder("感谢您使用优质兑！我们非常重视您的个人信息和隐私安全。" +
                "为了更好的保障您的个人权益，请您充分阅读并理解《用户协议和隐私安全政策》的全部内容，" +
                "同意并接受全部条款后开始使用我们的产品和服务。");
        //blue
        blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_bom_01));

        //设置文本点击事件
        builder.setSpan(new ClickableSpan() {
            // The clickable range is characters 50 up to but not including 63; it opens
            // AboutActivity with from set to "0". The colour span covers the same range.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DialogActivityXY.this, AboutActivity.class);
                intent.putExtra("from", "0");
                startActivity(intent);
            }
        }, 50, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置字体颜色
        builder.setSpan(blueSpan, 50, 63, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_xy.setText(builder);
        //如果不设置这个,没法(用clickablespan)进行事件点击
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the linked text from flashing a background colour when
        // tapped.
        tv_xy.setHighlightColor(Color.TRANSPARENT);

        but_bty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xy_sm_dialog = new XY_SM_Dialog(DialogActivityXY.this);
                // Not cancelable, so the user must pick one of its two options.
                xy_sm_dialog.setCancelable(false);
                xy_sm_dialog.show();

                xy_sm_dialog.setClicklistener(new XY_SM_Dialog.ClickListenerInterface() {
                    @Override
                    public void doTY() {
                        // Only closes the confirmation, leaving the agreement screen for another
                        // choice.
                        xy_sm_dialog.dismiss();
                    }

                    @Override
                    public void doBTY() {
                        xy_sm_dialog.dismiss();
                        finish();
                        // Ends the whole process after finishing, so declining leaves nothing
                        // running.
                        System.exit(0);
                    }
                });
            }
        });

        but_ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before navigating, so the acceptance is recorded even if the next screen
                // fails to open.
                PreferenceHelper.putString("haneXY", "yes");
                doIntent();
            }
        });
    }

    /**
     * An empty uid means not signed in, which leads to LoginActivity; any other value opens
     * HomeActivity. It then finishes MainActivity's static instance if set, and this screen.
     */
    private void doIntent() {
        if (!PreferenceHelper.getString("uid", "").equals("")) {
            startActivity(new Intent(DialogActivityXY.this, HomeActivity.class));
        } else {
            startActivity(new Intent(DialogActivityXY.this, LoginActivity.class));
        }

        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.finish();
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every back key event, both down and up, so back never closes the screen; other
        // keys get normal handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
