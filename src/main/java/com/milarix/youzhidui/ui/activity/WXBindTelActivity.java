/*
 * Completes a WeChat sign-up by linking the WeChat account passed in the launching intent (openid,
 * nickname, img) to a phone number and a password. The user first requests an SMS code, which
 * starts a 120-second countdown on the code button. The user then submits the phone number, the
 * code and the password entered twice. On success, the returned uid and token and the phone number
 * are saved to preferences, and HomeActivity replaces this screen.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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

public class WXBindTelActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.but_yzm)
    Button but_yzm;
    @BindView(R.id.but_bind)
    Button but_bind;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_qr_password)
    EditText et_qr_password;
    /**
     * These intent extras are read in initViews and sent unchanged in bindTel. They are null if
     * the launching intent lacks them.
     */
    private String openid;
    private String nickname;
    private String img;
    /**
     * True while the countdown runs and false once it ends; only MyCount changes it.
     */
    private boolean isTime = false;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_wx_bind;
    }


    @Override
    protected void initViews() {
        mToolbar.setTitle("绑定手机");
        openid = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        img = getIntent().getStringExtra("img");
    }


    @OnClick({R.id.but_yzm, R.id.but_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_yzm:
                // Only emptiness after trimming is checked; the phone number's format is not
                // validated.
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入新手机号");
                    return;
                }
                sendMsg();
                break;
            case R.id.but_bind:
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入新手机号");
                    return;
                }
                if (et_yzm.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                if (et_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                    return;
                }
                if (et_qr_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请确认密码");
                    return;
                }
                // The passwords are compared after trimming, so leading or trailing spaces do not
                // count. The trimmed values are what bindTel sends.
                if (!et_password.getText().toString().trim().equals(et_qr_password.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(), "两次密码输入不一致");
                    return;
                }
                bindTel();
                break;
        }
    }

    //微信绑定手机请求
    private void bindTel() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_tel.getText().toString().trim());
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("img", img);
        map.put("code", et_yzm.getText().toString().trim());
        map.put("password", et_password.getText().toString().trim());
        // The server receives both password entries as well as the code.
        map.put("password1", et_qr_password.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/w_register", this, map, new DialogCallback<NewLoginResponse>(this) {
            @Override
            public void onSuccess(Response<NewLoginResponse> response) {
                if (response.body().isSucc()) {
                    // If the activity is already closing when the response arrives, nothing is
                    // saved and no navigation happens.
                    if (!isFinishing()) {
                        PreferenceHelper.putString("uid", response.body().getData().getUid());
                        PreferenceHelper.putString("username", et_tel.getText().toString().trim());
                        // The token from the response is stored under the "RongYunToken" key.
                        PreferenceHelper.putString("RongYunToken", response.body().getData().getToken());
                        startActivity(new Intent(WXBindTelActivity.this, HomeActivity.class));
                        // Finishing after starting HomeActivity means Back does not return to this
                        // screen.
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewLoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "绑定失败");
            }
        });
    }

    //绑定手机验证码请求
    private void sendMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", et_tel.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/send_sms", this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                    // Any earlier timer is cancelled so that two countdowns never write to the
                    // same button.
                    if (mMyCount != null) mMyCount.cancel();
                    // A 120000 ms countdown ticking every 1000 ms. The label uses integer
                    // division, so 65400 ms remaining is shown as 65 seconds.
                    mMyCount = new MyCount(120000, 1000,but_yzm);
                    mMyCount.start();

                } else {
                    // Any unsuccessful response shows a fixed message rather than the server's
                    // message.
                    ToastUtils.showToast(getApplicationContext(), "发送失败");
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "发送错误");
            }
        });
    }

    /**
     * An inner, non-static class so that its callbacks can update the activity's isTime flag.
     */
    public class MyCount extends CountDownTimer {
        private Button btn;

        public MyCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn.setText("请等待" + millisUntilFinished / 1000 + "秒");
            // The button stays unclickable from the first tick until onFinish restores it.
            btn.setClickable(false);
            isTime = true;
        }

        @Override
        public void onFinish() {
            btn.setText("获取验证码");
            btn.setClickable(true);
            isTime = false;
        }
    }

    /**
     * At most one timer is live at a time; it is replaced on each successful SMS send.
     */
    private MyCount mMyCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks from touching the button after the activity is
        // destroyed.
        if (mMyCount != null) mMyCount.cancel();
    }
}
