/*
 * Lets the user give part of their balance to another account. initViews() sets the title and
 * shows the balance passed in the intent extra "jf". The button handler checks that both inputs
 * are non-empty, and gift() posts the amount and recipient to the server. On success the screen
 * shows a toast and closes; on a server-side refusal it shows the server's message and stays open.
 */
package com.milarix.youzhidui.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class GiftIntegralActivity extends BaseActivity {


    @BindView(R.id.tv_my_jf)
    TextView tv_my_jf;
    @BindView(R.id.et_gift_num)
    EditText et_gift_num;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.but_gift)
    Button but_gift;

    @Override
    protected void initViews() {
        mToolbar.setTitle("赠送优质豆");
        // A missing "jf" extra yields null, which leaves the text view empty.
        tv_my_jf.setText(getIntent().getStringExtra("jf"));
    }

    @OnClick(R.id.but_gift)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_gift:
                  // Only emptiness after trimming is checked, amount first, so an empty amount
                  // hides an empty account. The values are sent as typed.
                  if(et_gift_num.getText().toString().trim().equals("")){
                      ToastUtils.showToast(getApplicationContext(), "请输入赠送的优质豆额度");
                  }else if(et_account.getText().toString().trim().equals("")){
                      ToastUtils.showToast(getApplicationContext(), "请输入获赠好友的账号");
                  }else{
                      gift();
                  }
                break;
        }
    }

    /**
     * 赠送
     */
    private void gift() {
        Map<String, String> params = new HashMap<>();
        // uid falls back to an empty string when none is stored. The account text is sent as the
        // mobile parameter and the amount as point.
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("mobile", et_account.getText().toString().trim());
        params.put("point", et_gift_num.getText().toString().trim());
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/give_point", this, params, new DialogCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()) {
                    // The response can arrive after the user has already left. In that case both
                    // the toast and finish() are skipped.
                    if(!GiftIntegralActivity.this.isFinishing()) {
                        ToastUtils.showToast(getApplicationContext(), "赠送成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                // Base error handling runs first, then a generic failure toast. The inputs are
                // kept so the user can try again.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "赠送失败");
            }
        });
    }
    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_gift_integral;
    }


}
