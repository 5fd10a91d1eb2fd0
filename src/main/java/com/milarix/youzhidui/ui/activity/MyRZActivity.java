/*
 * Collects a real name and an ID card number, checks that neither is blank, and posts them with
 * the stored user id; on a success reply it opens MyRZPayActivity and closes itself, so back
 * returns past this form.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：提交姓名与身份证号，成功后前往激活（MyRZPayActivity）
 */
public class MyRZActivity extends BaseActivity {
    @BindView(R.id.et_rz_name)
    EditText et_rz_name;
    @BindView(R.id.et_rz_card)
    EditText et_rz_card;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_rz;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("实名认证");
    }

    @OnClick(R.id.but_rz)
    public void onViewClicked(View view) {
        // Trimmed, so input of only spaces counts as empty and sends nothing.
        if (et_rz_name.getText().toString().trim().equals("")) {
            ToastUtils.showToast(getApplicationContext(), "请输入真实姓名");
            return;
        }
        if (et_rz_card.getText().toString().trim().equals("")) {
            ToastUtils.showToast(getApplicationContext(), "请输入身份证号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The stored uid, or empty if none was saved.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("name", et_rz_name.getText().toString().trim());
        map.put("card", et_rz_card.getText().toString().trim());
        // DialogCallback keeps a non-cancellable progress dialog up until the reply or error
        // arrives.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/rz", this, map, new DialogCallback<NoDataResponse>(this) {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                // The server's message is shown on success and on failure alike.
                ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                // The reply can come after the user has left; a finishing activity starts nothing.
                if (response.body().isSucc() && !isFinishing()) {
                    startActivity(new Intent(MyRZActivity.this, MyRZPayActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                // super.onError logs the failure before the toast.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "认证失败");
            }
        });
    }
}
