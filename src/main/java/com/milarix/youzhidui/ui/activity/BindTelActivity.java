/*
 * Lets a signed-in user move the account to a new phone number. The stored username is shown as
 * the current number. The user asks the server for a verification code sent to the new number,
 * then submits the number and code together. Both buttons route through one click handler, which
 * checks that the inputs are non-blank before calling sendMsg or bindTel. A successful code
 * request starts a 120-second countdown on the code button, kept in mMyCount so that a repeat
 * request or onDestroy can cancel it. A successful bind wipes the stored uid and username and
 * restarts at LoginActivity in a fresh task.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class BindTelActivity extends BaseActivity {


    @BindView(R.id.tv_old_tel)
    TextView tv_old_tel;
    @BindView(R.id.et_new_tel)
    EditText et_new_tel;
    @BindView(R.id.but_yzm)
    Button but_yzm;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.but_bind)
    Button but_bind;
    /**
     * Set true on each countdown tick and false when the countdown finishes.
     */
    private boolean isTime = false;

    /**
     * The running countdown, or null before any code has been sent; it is replaced on each
     * successful send.
     */
    private MyCount mMyCount;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_bind_tel;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("手机绑定");
        // Shows the stored "username" preference as the old number, blank if none was saved.
        tv_old_tel.setText(PreferenceHelper.getString("username",""));
    }

    @OnClick({R.id.but_bind,R.id.but_yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_bind:
                // The blank check trims first, so a field holding only spaces counts as empty; the
                // code field is checked only after the number passes.
                if (et_new_tel.getText().toString().trim().equals("")){
                    ToastUtils.showToast(getApplicationContext(),"请输入新手机号");
                    return;
                }
                if (et_yzm.getText().toString().trim().equals("")){
                    ToastUtils.showToast(getApplicationContext(),"请输入验证码");
                    return;
                }
                bindTel();
                break;
            case R.id.but_yzm:
                // Requesting a code needs only the new number, so the code field may still be
                // empty here.
                if (et_new_tel.getText().toString().trim().equals("")){
                    ToastUtils.showToast(getApplicationContext(),"请输入新手机号");
                    return;
                }
                sendMsg();
                break;
        }


    }

    /**
     * Posts uid, new number and code, all trimmed; uid comes from preferences and is sent as an
     * empty string when none is stored.
     */
    private void bindTel() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("new_phone", et_new_tel.getText().toString().trim());
        map.put("code", et_yzm.getText().toString().trim());


        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/update_mobile", this, map, new DialogCallback<LoginResponse>(BindTelActivity.this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // isSucc decides the outcome; a refused request shows the server's own message
                // rather than a fixed text.
                if (response.body().isSucc()) {
                    // The reply may arrive after the screen is closing, and the redirect is
                    // skipped then so login is not started from a finishing activity.
                    if (!isFinishing()) {
                        // Phone changed: clear the session and return to login
                        PreferenceHelper.putString("uid", "");
                        PreferenceHelper.putString("username", "");
                        Intent intent = new Intent(BindTelActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back
                        // cannot return to screens of the ended session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "绑定失败");
            }
        });
    }

    /**
     * Countdown that locks the given button and shows the seconds left on each tick, then restores
     * its label and clickability at the end. Integer division truncates, so 4999 ms left displays
     * as 4 seconds.
     */
    public class MyCount extends CountDownTimer {
        private Button btn;

        public MyCount(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            btn = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setText("请等待"+millisUntilFinished/1000+"秒");
            // The button is disabled on the first tick rather than at construction, and every tick
            // repeats this.
            btn.setClickable(false);
            isTime = true;
        }

        @Override
        public void onFinish() {
            btn.setText("获取验证码");
            btn.setClickable(true);
            isTime =false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the button after the activity is destroyed.
        if (mMyCount != null) mMyCount.cancel();
    }

    private void sendMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_new_tel.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/send_sms", this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                    // Any running countdown is cancelled first so two timers never write to the
                    // same button.
                    if (mMyCount != null) mMyCount.cancel();
                    // 120 * 1000 ms in 1000 ms steps gives a two-minute wait before the button can
                    // be tapped again.
                    mMyCount = new MyCount(120 * 1000, 1000 ,but_yzm);
                    mMyCount.start();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "发送失败");
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                // super.onError runs the callback's base error handling before the fixed toast.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "发送错误");
            }
        });
    }
}
