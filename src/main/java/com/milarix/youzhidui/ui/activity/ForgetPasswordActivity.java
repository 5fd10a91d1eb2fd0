/*
 * Lets a user reset their password with a phone number and an SMS code. Taps reach onViewClicked,
 * which requests a code, checks the form and posts the reset, or closes the screen. The reset
 * posts the phone, code and both password entries and closes the screen on success. A successful
 * code request starts a MyCount timer that locks the code button for 120 seconds, and onDestroy
 * cancels that timer. login posts the phone and password, stores the returned uid and closes the
 * screen.
 */
package com.milarix.youzhidui.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.Bean.NewLoginResponse;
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

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.but_yzm)
    Button but_yzm;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_qr_password)
    EditText et_qr_password;
    @BindView(R.id.but_reset)
    Button but_reset;
    /**
     * The running countdown, kept so a new code request or onDestroy can cancel it.
     */
    private MyCount mMyCount;
    /**
     * Set to true on each countdown tick and back to false when the countdown finishes.
     */
    private boolean isTime = false;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("忘记密码");
        tv_public_title_right.setText("登录");

    }

    /**
     * All three ids share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.but_yzm, R.id.tv_public_title_right, R.id.but_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_yzm:
                // Because of trim(), input made only of spaces counts as empty.
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                sendMsg();
                break;
            case R.id.but_reset:
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (et_yzm.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                if (et_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入登录密码");
                    return;
                }
                if (et_qr_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请重复输入登录密码");
                    return;
                }
                // Compared after trimming, so entries that differ only in outer spaces count as
                // equal; the trimmed values are also what resetPassword sends.
                if (!et_password.getText().toString().trim().equals(et_qr_password.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(), "两次密码输入不一致");
                    return;
                }
                resetPassword();
                break;
            // The title bar's right text is labelled as login, and tapping it only closes this
            // screen.
            case R.id.tv_public_title_right:
                //登录
                finish();
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", et_tel.getText().toString().trim());
        params.put("password", et_password.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app.example/index.php?s=/Home/App/login", this, params, new DialogCallback<NewLoginResponse>(this) {
            @Override
            public void onSuccess(Response<NewLoginResponse> response) {
                if (response.body().isSucc()) {
                    // Skips storing and closing if the activity is already finishing when the
                    // response arrives.
                    if (!ForgetPasswordActivity.this.isFinishing()) {
                        // Stores the uid under the same key that FeedBackLogActivity reads for its
                        // requests.
                        PreferenceHelper.putString("uid", response.body().getData().getUid());
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewLoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "登录失败");
            }
        });
    }

    /**
     * 忘记密码
     */
    private void resetPassword() {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", et_tel.getText().toString().trim());
        params.put("code", et_yzm.getText().toString().trim());
        params.put("password", et_password.getText().toString().trim());
        // The confirmation entry is sent as well, not only the already checked match.
        params.put("password1", et_qr_password.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app.example/index.php?s=/Home/App/forget", this, params, new DialogCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()) {
                    if (!ForgetPasswordActivity.this.isFinishing()) {
                        finish();
                    }
                } else {
                    // A rejected reset shows the server's own message instead of a fixed text.
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void sendMsg() {
        Map<String, String> params = new HashMap<>(16);
        params.put("phone", et_tel.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app.example/index.php?s=/Home/App/send_sms", this, params, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                    // Cancels any earlier countdown so that two timers never write to the same
                    // button.
                    if (mMyCount != null) mMyCount.cancel();
                    // 120 * 1000 ms with a tick every 1000 ms gives a two-minute lockout.
                    mMyCount = new MyCount(120 * 1000, 1000, but_yzm);
                    mMyCount.start();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "发送失败");
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "发送失败");
            }
        });
    }

    //定义一个倒计时的内部类
    public class MyCount extends CountDownTimer {
        private Button btn;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param btn               传递进来的控件
         */
        public MyCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 119400 ms left shows 119 seconds;
            // the button is also made unclickable on every tick.
            btn.setText("请等待" + millisUntilFinished / 1000 + "秒");
            btn.setClickable(false);
            isTime = true;
        }

        @Override
        public void onFinish() {
            // Restores the original label and lets the user request another code.
            btn.setText("获取验证码");
            btn.setClickable(true);
            isTime = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the button after the screen is gone.
        if (mMyCount != null) mMyCount.cancel();
    }
}
