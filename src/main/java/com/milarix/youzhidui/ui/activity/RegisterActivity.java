/*
 * Runs the sign-up screen, which takes a phone number, an SMS code, a password typed twice and an
 * invite code, then posts them to the server. Tapping but_yzm calls sendMsg, and only after the
 * server confirms does it start a 120-second MyCount on that button. Tapping but_register runs the
 * field checks in order and then calls register(). When the screen is set up, getyqm asks
 * OpenInstall for install parameters, which can prefill et_yqm and replace goodsId and type.
 * register() later sends goodsId and type as "gid" and "register_type". onDestroy cancels any
 * running countdown.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.milarix.youzhidui.Bean.NewLoginResponse;
import com.milarix.youzhidui.Bean.RegisterResponse;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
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
    @BindView(R.id.et_yqm)
    EditText et_yqm;
    @BindView(R.id.cb_xy)
    CheckBox cb_xy;
    @BindView(R.id.but_register)
    Button but_register;
    @BindView(R.id.tv_xy)
    TextView tv_xy;
    /**
     * The single active countdown. sendMsg cancels the old one before it builds a new one, so two
     * timers never write to but_yzm at once.
     */
    private MyCount mMyCount;
    /**
     * Set to true by every MyCount tick and back to false when the countdown finishes.
     */
    private boolean isTime=false;

    /**
     * Stays empty unless install data supplies an "id". register() sends it as "gid" only when it
     * is non-empty.
     */
    private String goodsId = "";
    /**
     * Defaults to "1". Install data replaces it with its "register_type" value, and optString
     * yields "" when that key is absent, in which case register() leaves the parameter out.
     */
    private String type = "1";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("注册");
        // Called once at setup. Its callback may fill et_yqm and overwrite goodsId and type at any
        // point before the user submits.
        getyqm();
    }

    @OnClick({R.id.but_yzm, R.id.but_register, R.id.tv_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_yzm:
                // Only an empty trimmed value is rejected here; the format of the number is not
                // checked on this side.
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入手机号");
                    return;
                }
                sendMsg();
                break;
            case R.id.but_register:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and returns. For example, an empty code field together with mismatched passwords
                // only ever shows the code prompt.
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入手机号");
                    return;
                }
                if (et_yzm.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入验证码");
                    return;
                }
                if (et_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入登录密码");
                    return;
                }
                if (et_qr_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请重复输入登录密码");
                    return;
                }
                // Both values are trimmed before the comparison, so "abc " and "abc" match, and
                // the trimmed form is the one register() sends.
                if (!et_password.getText().toString().trim().equals(et_qr_password.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(),"两次密码输入不一致");
                    return;
                }
                if (!cb_xy.isChecked()) {
                    ToastUtils.showToast(getApplicationContext(),"请同意平台协议");
                    return;
                }
                register();
                break;
            case R.id.tv_xy:
                // The tv_xy text opens AboutActivity with "from" set to "0".
                Intent i = new Intent(mContext, AboutActivity.class);
                i.putExtra("from", "0");
                startActivity(i);
                break;
        }
    }

    /**
     * 获取邀请码
     */
    private void getyqm() {

        // The adapter's onInstall receives the channel and the custom data. Only the custom data
        // is used, and it is parsed as JSON.
        OpenInstall.getInstall(new AppInstallAdapter() {
            /**
             *
             * @param appData 此对象包含OpenInstall携带的渠道信息和自定义参数
             */
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                String channelCode = appData.getChannel();
                //获取携带的自定义参数
                String bindData = appData.getData();
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());

                // Empty custom data leaves et_yqm, goodsId and type at their current values.
                if (bindData.equals("")) {

                } else {
                    try {
                        // For example, {"code":"A1","id":"7","register_type":"2"} puts A1 in
                        // et_yqm, sets goodsId to "7" and sets type to "2". Malformed JSON is
                        // printed and leaves all three unchanged.
                        JSONObject jsonObject = new JSONObject(appData.getData());
                        et_yqm.setText(jsonObject.optString("code"));

                        goodsId = jsonObject.optString("id");

                        type = jsonObject.optString("register_type");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * A countdown that shows the remaining time on a given button and keeps the button unclickable
     * until the countdown finishes.
     */
    public class MyCount extends CountDownTimer {
        private Button btn;

        public MyCount(long millisInFuture, long countDownInterval, Button btn) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 119500 ms left shows as 119 seconds.
            btn.setText("请等待" + millisUntilFinished / 1000 + "秒");
            btn.setClickable(false);
            isTime=true;
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the button clickable again, so another code
            // can be requested.
            btn.setText("获取验证码");
            btn.setClickable(true);
            isTime=false;
        }
    }

    /**
     * 登陆
     */
    private void login() {
        // Sends the same trimmed phone and password fields that register() reads.
        Map<String, String> map = new HashMap<>();

        map.put("phone", et_tel.getText().toString().trim());
        map.put("password", et_password.getText().toString().trim());

        // On a successful body, stores the returned uid as "uid" and closes the screen.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/login",this, map, new DialogCallback<NewLoginResponse>(this) {
            @Override
            public void onSuccess(Response<NewLoginResponse> response) {
                if (response.body().isSucc()) {
                    // A response that arrives while the screen is already finishing stores
                    // nothing.
                    if (!isFinishing()) {
                        PreferenceHelper.putString("uid", response.body().getData().getUid());
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewLoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(),"登录失败");

            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Every value is trimmed, and "ty" is always "1". The already-validated password is sent
        // twice, as "password" and "password1".
        Map<String, String> map = new HashMap<>();

        map.put("phone", et_tel.getText().toString().trim());
        map.put("code", et_yzm.getText().toString().trim());
        map.put("password", et_password.getText().toString().trim());
        map.put("password1", et_qr_password.getText().toString().trim());
        map.put("invitation_code", et_yqm.getText().toString().trim());
        map.put("ty", "1");

        // "gid" is added only when install data provided an id.
        if (!goodsId.equals("")) {
            map.put("gid", goodsId);
        }
        // "register_type" is sent as "1" by default and is left out only when install data set it
        // to "".
        if (!type.equals("")) {
            map.put("register_type", type);
        }

        // A body marked successful shows a toast and closes the screen. Otherwise the server's
        // message is shown, and a transport error shows a fixed failure toast.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/register",this, map, new DialogCallback<RegisterResponse>(this) {
            @Override
            public void onSuccess(Response<RegisterResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        ToastUtils.showToast(getApplicationContext(),"注册成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<RegisterResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(),"注册失败");

            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        Map<String, String> map = new HashMap<>();

        map.put("phone", et_tel.getText().toString().trim());

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/send_sms",this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    ToastUtils.showToast(getApplicationContext(),"发送成功");
                    // Replacing the timer without cancelling it would leave the old one still
                    // ticking on the same button. With 120 * 1000 ms and a 1000 ms interval, the
                    // label counts down from about 120 seconds.
                    if (mMyCount != null) mMyCount.cancel();
                    mMyCount = new MyCount(120 * 1000, 1000, but_yzm);
                    mMyCount.start();
                } else {
                    // On a refused request no countdown starts, so the button stays usable for
                    // another try.
                    ToastUtils.showToast(getApplicationContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(),"发送错误");

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating but_yzm after the screen is destroyed.
        if (mMyCount != null) mMyCount.cancel();
    }

}
