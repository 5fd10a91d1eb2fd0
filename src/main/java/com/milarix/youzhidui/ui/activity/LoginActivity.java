/*
 * Runs sign-in in two ways: phone and password posted to a login endpoint, or a WeChat
 * authorization through UMShareAPI whose returned uid, name and icon URL are posted to a second
 * endpoint. initViews asks for runtime permissions and installs the Umeng share config, and
 * onViewClicked routes taps from the four clickable views. A successful phone login, or a WeChat
 * reply with result code 3, stores uid, username and RongYunToken through PreferenceHelper, opens
 * HomeActivity and finishes this screen. onActivityResult hands every activity result to
 * UMShareAPI so the WeChat flow can reach umAuthListener.
 */
package com.milarix.youzhidui.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.NewLoginResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.IsWeiXinAvailableUtil;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.but_login)
    Button but_login;
    @BindView(R.id.tv_go_register)
    TextView tv_go_register;

    @BindView(R.id.ll_login_wx)
    LinearLayout ll_login_wx;

    @Override
    protected void initViews() {

        // The permission outcome does not gate anything here: setup goes on at once, and login
        // works whatever the user grants.
        getPermissions();

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // The config is set on the UMShareAPI instance during initViews, before any tap can call
        // getPlatformInfo, so the WeChat flow always runs with it.
        UMShareAPI.get(this).setShareConfig(config);

    }

    @OnClick({R.id.tv_forget_password, R.id.but_login, R.id.tv_go_register, R.id.ll_login_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.but_login:

                // Both fields are checked after trim, so input made only of spaces counts as
                // empty; the first empty field shows its toast and returns with no request sent.
                if (et_tel.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入手机号");
                    return;
                }

                if (et_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),"请输入密码");
                    return;
                }

                login();

                break;
            case R.id.tv_go_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.ll_login_wx:

                // getPlatformInfo starts only when the WeChat client check passes; otherwise the
                // user gets a toast asking them to install WeChat and nothing else happens.
                if (IsWeiXinAvailableUtil.isWeixinAvilible(this)) {
                    UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    Toast.makeText(getApplicationContext(), "您的手机没有安装微信，请安装微信", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sends the trimmed phone and password; the reply's isSucc flag picks between entering
     * HomeActivity and showing the server's msg as a toast.
     */
    private void login() {

        Map<String, String> params = new HashMap<>();

        params.put("phone", et_tel.getText().toString().trim());
        params.put("password", et_password.getText().toString().trim());

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/login", this, params, new DialogCallback<NewLoginResponse>(LoginActivity.this) {
            @Override
            public void onSuccess(Response<NewLoginResponse> response) {
                if (response.body().isSucc()) {

                    // The reply can arrive after the activity has begun finishing; the guard skips
                    // the preference writes and the navigation in that case.
                    if (!LoginActivity.this.isFinishing()) {

                        PreferenceHelper.putString("uid", response.body().getData().getUid());
                        // The stored username is the phone field as read when the reply arrives,
                        // not the value captured when the request was sent.
                        PreferenceHelper.putString("username", et_tel.getText().toString().trim());
                        PreferenceHelper.putString("RongYunToken", response.body().getData().getToken());

                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from
                        // HomeActivity does not return here.
                        finish();
                    }

                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewLoginResponse> response) {
                // The base callback's error handling runs first, then a generic failure toast is
                // shown.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "登录失败");
            }
        });


    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_login;
    }


    /**
     * These fields hold the last WeChat profile values written by umAuthListener.onComplete and
     * stay empty strings until then.
     */
    private String unionId = "";
    private String wx_nickName = "";
    private String figureurl_wx = "";

    /**
     * Receives the result of getPlatformInfo; only onComplete goes on to a server request, while
     * onError and onCancel only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.v("开始回调");

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.v("第三方登录回调", data.toString());

            // Only WEIXIN results are handled. The map's "uid" value is sent as openid, and a
            // missing key yields null, which is put into the params as it is.
            if (platform == SHARE_MEDIA.WEIXIN) {
                unionId = data.get("uid");
                wx_nickName = data.get("name");
                figureurl_wx = data.get("iconurl");
                wxLogin(unionId, wx_nickName, figureurl_wx);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Posts openid, nickname and img, then branches on the reply. If isSucc is true,
     * WXBindTelActivity opens with the same three values as extras and this screen stays open. If
     * isSucc is false, result 3 is handled as a finished login and result 2 shows the server
     * message. Any other result changes nothing on screen. Example: isSucc false with result 3
     * leads to HomeActivity.
     */
    private void wxLogin(String openid, String wx_nickName, String figureurl_wx) {
        Map<String, String> params = new HashMap<>();

        params.put("openid", openid);
        params.put("nickname", wx_nickName);
        params.put("img", figureurl_wx);

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/w_login", this, params, new DialogCallback<NewLoginResponse>(LoginActivity.this) {
            @Override
            public void onSuccess(Response<NewLoginResponse> response) {
                if (response.body().isSucc()) {

                    if (!LoginActivity.this.isFinishing()) {
                        Intent intent = new Intent(LoginActivity.this, WXBindTelActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("nickname", wx_nickName);
                        intent.putExtra("img", figureurl_wx);
                        startActivity(intent);
                    }

                } else {

                    if (response.body().getResult() == 3) {

                        PreferenceHelper.putString("uid", response.body().getData().getUid());
                        // Username is stored as an empty string because this path has no phone
                        // number to record.
                        PreferenceHelper.putString("username", "");
                        PreferenceHelper.putString("RongYunToken", response.body().getData().getToken());

                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        finish();

                    } else if (response.body().getResult() == 2) {
                        ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                    }


                }
            }

            @Override
            public void onError(Response<NewLoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "微信登录失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the WeChat authorization result would not reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * requestEach emits one Permission per name, so the callback runs once for each of the five
     * permissions; all three branches are empty.
     */
    private void getPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                    }
                });
    }

}
