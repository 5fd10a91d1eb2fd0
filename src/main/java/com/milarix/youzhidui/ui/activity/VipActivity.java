/*
 * Shows the user's membership details and lets them buy membership through Alipay or WeChat Pay.
 * On start it requests the membership price and the member-center data in parallel, and the stored
 * price response gates both payment buttons. A click sets the payment type and posts an order. The
 * returned order number and the stored price then go to a provider-specific endpoint. The Alipay
 * order string is run through the Alipay SDK on a worker thread and its result comes back to the
 * main thread through a Handler. The WeChat fields fill a PayReq that is sent through the shared
 * app API object.
 */
package com.milarix.youzhidui.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Bean.SendOrderResponse;
import com.milarix.youzhidui.Bean.VipResponse;
import com.milarix.youzhidui.Bean.WxPayResponse;
import com.milarix.youzhidui.Bean.ZFBResponse;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.zfbpay.PayResult;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class VipActivity extends BaseActivity {

    @BindView(R.id.tv_jfsy)
    TextView tv_jfsy;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.tv_vip_xz)
    TextView tv_vip_xz;
    @BindView(R.id.but_vip_wx)
    Button but_vip_wx;
    @BindView(R.id.but_vip_zfb)
    Button but_vip_zfb;
    /**
     * Payment type sent with each order: "1" means Alipay and "2" means WeChat. The click handler
     * sets it just before sendOrder, and the order callback reads it again to choose the payment
     * path.
     */
    private String type = "2";
    /**
     * A single WeChat request object reused for every purchase; genPayReq overwrites all seven of
     * its fields before sendPayReq sends it.
     */
    private PayReq req = new PayReq();


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_vip;
    }


    @Override
    protected void initViews() {
        mToolbar.setTitle("会员中心");
        // Both requests are asynchronous. Until the price request succeeds, noDataResponse stays
        // null and the payment buttons do nothing.
        getPice();
        getVip();
    }


    @OnClick({R.id.but_vip_wx, R.id.but_vip_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_vip_wx:
                // The price is required because payZFB and payWX both send
                // noDataResponse.getData() as "price", so a click before the price has loaded is
                // ignored.
                if (noDataResponse != null) {
                    type = "2";
                    sendOrder();
                }
                break;
            case R.id.but_vip_zfb:
                if (noDataResponse != null) {
                    type = "1";
                    sendOrder();
                }
                break;
        }
    }

    //下单请求
    private void sendOrder() {
        Map<String, String> map = new HashMap<>();
        // The uid falls back to an empty string when nothing is stored. order_type is always "1"
        // for orders placed from this screen.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("type", type);
        map.put("order_type", "1");
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/opens", this, map, new DialogCallback<SendOrderResponse>(this) {
            @Override
            public void onSuccess(Response<SendOrderResponse> response) {
                if (response.body().isSucc()) {
                    // Only types "1" and "2" are handled. The server's order number is passed on
                    // to the matching provider request.
                    if (type.equals("1")) {
                        payZFB(response.body().getData().getOrder_number());
                    } else if (type.equals("2")) {
                        payWX(response.body().getData().getOrder_number());
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<SendOrderResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取错误");
            }
        });
    }

    private void getVip() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/member_center", this, map, new JsonCallback<VipResponse>() {
            @Override
            public void onSuccess(Response<VipResponse> response) {
                if (response.body().isSucc()) {
                    // The value from getSy() is shown with a percent sign, e.g. 5 is shown as
                    // "5%". The time value is shown with the expiry suffix appended.
                    tv_jfsy.setText(response.body().getData().getSy()+"%");
                    tv_vip_time.setText(response.body().getData().getTime()+"到期");
                    response.body().getData().getContent();
                    tv_vip_xz.setText(Html.fromHtml(response.body().getData().getContent()));
                } else {
                    // On a failed response the HTML content is still rendered before the server
                    // message is shown.
                    tv_vip_xz.setText(Html.fromHtml(response.body().getData().getContent()));
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<VipResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取错误或者还不是会员");
            }
        });
    }


    /**
     * Set only by a successful getPice. Its getData() string is the price sent to both payment
     * endpoints.
     */
    private NoDataResponse noDataResponse;

    private void getPice() {
        // Posted with an empty parameter map. A network error shows nothing and leaves
        // noDataResponse null, so payment stays unavailable on this screen.
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/open_membership", this, new HashMap<String, String>(), new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    noDataResponse = response.body();
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
            }
        });
    }

    private void payZFB(String order_number) {
        Map<String, String> map = new HashMap<>();
        map.put("price", noDataResponse.getData());
        map.put("order_id", order_number);
        // pay_z returns an order string that is passed unchanged to the Alipay SDK.
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/pay_z", this, map, new JsonCallback<ZFBResponse>() {
            @Override
            public void onSuccess(Response<ZFBResponse> response) {
                if (response.body().isSucc()) {
                    joinApliPay(response.body().getOrderStr());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<ZFBResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Message code that links the message posted by the pay thread to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Any status other than the success code shows a failure toast and keeps this
                    // screen open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(UIUtils.getContext(), "支付成功");
                        finish();
                    } else {
                        ToastUtils.showToast(UIUtils.getContext(), "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. Its result
     * map is posted to mHandler rather than handled here, because the result must be processed on
     * the main thread.
     */
    private void joinApliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWX(String order_number) {
        Map<String, String> map = new HashMap<>();
        map.put("price", noDataResponse.getData());
        map.put("order_id", order_number);
        // wxpay returns the individual fields a WeChat app payment needs, built from the stored
        // price and the order number.
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/wxpay", this, map, new JsonCallback<WxPayResponse>() {
            @Override
            public void onSuccess(Response<WxPayResponse> response) {
                if (response.body().isSucc()) {
                    // "wxType" is set to "1" before the payment launches; nothing in this class
                    // reads it back.
                    PreferenceHelper.putString("wxType", "1");
                    // Arguments follow the genPayReq parameter order, so mch_id fills partnerId
                    // and package_str fills packageValue.
                    genPayReq(
                            response.body().getOrderStr().getApp_id(),
                            response.body().getOrderStr().getNonce_str(),
                            response.body().getOrderStr().getPackage_str(),
                            response.body().getOrderStr().getMch_id(),
                            response.body().getOrderStr().getPrepay_id(),
                            response.body().getOrderStr().getTimestamp(),
                            response.body().getOrderStr().getSign());
                    sendPayReq();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<WxPayResponse> response) {
                super.onError(response);
            }
        });
    }

    //直接调用微信支付
    private void sendPayReq() {
        // Sends req as genPayReq left it, so it must run after genPayReq. The payment outcome is
        // not handled anywhere in this class.
        MyApp.mWxApi.sendReq(req);
        LogUtils.i(">>>>>", req.partnerId);
    }

    private void genPayReq(String appId, String noncestr, String packageValue,
                           String partnerId, String prepayId, String timeStamp, String sign) {
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timeStamp;
        req.sign = sign;
    }


}
