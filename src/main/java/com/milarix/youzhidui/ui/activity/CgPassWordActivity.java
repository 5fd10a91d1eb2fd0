/*
 * Lets a signed-in user change the password. One button validates the three fields and, if they
 * pass, posts the old password, the new password and the confirmation together with the stored
 * uid. Success ends the session by clearing uid and username and opening LoginActivity in a fresh
 * task. A server refusal shows the server's message, and a transport error shows a fixed toast.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class CgPassWordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_qr_password)
    EditText et_qr_password;
    @BindView(R.id.but_cg_password)
    Button but_cg_password;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_cg_password;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("修改密码");
    }

    @OnClick({R.id.but_cg_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_cg_password:
                // Checks run in order and stop at the first failure; each compares trimmed text,
                // so spaces alone count as empty.
                if (et_old_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入原密码");
                    return;
                }
                if (et_new_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请输入新密码");
                    return;
                }
                if (et_qr_password.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请重复输入登录密码");
                    return;
                }
                // The match test compares trimmed values, so "abc " and "abc" count as equal, and
                // the trimmed form is what gets sent.
                if (!et_new_password.getText().toString().trim().equals(et_qr_password.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(), "两次密码输入不一致");
                    return;
                }

                cgPassword();
                break;
        }
    }

    private void cgPassword() {

        Map<String, String> map = new HashMap<>();
        // uid falls back to an empty string when no login is stored.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("old_password", et_old_password.getText().toString().trim());
        map.put("password", et_new_password.getText().toString().trim());
        // The confirmation field goes out under the key new_password, while the new password goes
        // under password.
        map.put("new_password", et_qr_password.getText().toString().trim());

        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/update_password", this, map, new DialogCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()) {
                    // The redirect is skipped when the activity is already finishing, so login is
                    // not started from a screen the user has left.
                    if (!isFinishing()){
                        // Password changed: clear the session and return to login
                        PreferenceHelper.putString("uid", "");
                        PreferenceHelper.putString("username", "");
                        Intent intent = new Intent(CgPassWordActivity.this, LoginActivity.class);
                        // Together, CLEAR_TASK and NEW_TASK empty the back stack, so earlier
                        // screens of the logged-out session cannot be reached with Back.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // getMsg carries the server's reason for refusing the change.
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "修改失败");

            }
        });
    }
}
