/*
 * Shows two phone numbers fetched from the server, one per text view, and opens the dialer with a
 * number when its view is tapped. Each number is requested on its own, so either can arrive first
 * or fail alone.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 联系电话：客服热线与招商热线，点击拨打
 */
public class KF_TelActivity extends BaseActivity {
    @BindView(R.id.tv_kfrx)
    TextView tv_kfrx;
    @BindView(R.id.tv_zsrx)
    TextView tv_zsrx;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_kf_tel;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("联系我们");
        getTel("service_hotline", tv_kfrx);
        getTel("investment_hotline", tv_zsrx);
    }

    /**
     * name is the last part of the endpoint path; the reply's data is the number text, and a
     * failed result shows the server's message instead.
     */
    private void getTel(String name, final TextView tv) {
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/" + name, this, new HashMap<String, String>(), new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    tv.setText(response.body().getData());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }
        });
    }

    @OnClick({R.id.tv_kfrx, R.id.tv_zsrx})
    public void onViewClicked(View view) {
        String tel = ((TextView) view).getText().toString();
        // The text is empty until the request fills it, or stays so if it fails, and a tap then
        // does nothing.
        if (!tel.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
    }
}
