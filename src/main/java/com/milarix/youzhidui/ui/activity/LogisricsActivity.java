/*
 * Shows shipment tracking for a shipper code and logistic code passed in as intent extras.
 * initViews sets the toolbar title, reads both extras and calls getInfo, which posts them to a
 * tracking endpoint. On a successful reply with a non-empty trace list, the list is reversed in
 * place and handed to a TimeLineAdapter on a vertical LinearLayoutManager. Otherwise the reply's
 * reason is shown as a toast.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.TimeLineModel;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.TimeLineAdapter;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LogisricsActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created only after a successful, non-empty reply; null before that.
     */
    private TimeLineAdapter timeLineAdapter;

    private String logisticCode;
    private String shipperCode;

    @Override
    protected void initViews() {
        mToolbar.setTitle("物流信息");

        shipperCode = getIntent().getStringExtra("shipperCode");
        logisticCode = getIntent().getStringExtra("logisticCode");

        getInfo();
    }

    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a missing extra into the text "null", which is what gets
        // sent.
        params.put("ShipperCode", "" + shipperCode);
        params.put("LogisticCode", "" + logisticCode);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/Jscx/getOrderTracesByJson", this, params, new JsonCallback<TimeLineModel>() {
            @Override
            public void onSuccess(Response<TimeLineModel> response) {
                if (response.body().isSuccess()) {
                    if (response.body().getTraces()!=null&&response.body().getTraces().size() > 0) {
                        //翻转集合
                        Collections.reverse(response.body().getTraces());
                        // The layout manager is attached only here, so the RecyclerView has none
                        // until trace data arrives.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerview.setLayoutManager(mLayoutManager);
                        //得到倒序的集合
                        timeLineAdapter = new TimeLineAdapter(response.body().getTraces(), false);
                        recyclerview.setAdapter(timeLineAdapter);
                    }else {
                        // A successful reply with no traces and a null reason shows nothing.
                        if (response.body().getReason()!=null) {
                            ToastUtils.showToast(UIUtils.getContext(),response.body().getReason());
                        }
                    }
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getReason());
                }
            }

            @Override
            public void onError(Response<TimeLineModel> response) {
                // Only the base callback's error handling runs; the screen shows no message of its
                // own.
                super.onError(response);
            }
        });
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_logistics;
    }
}
