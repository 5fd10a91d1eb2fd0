/*
 * Pays the account activation fee: it loads the price, lets the user pick WeChat or Alipay, then
 * asks the server for an order of type 2 and pays that order the chosen way. Paying runs in three
 * steps, each started from the previous reply: opens makes the order, pay_z or wxpay returns the
 * payment data, and the pay SDK finishes it. An Alipay result comes back through mHandler on the
 * main thread and closes the activity when paid; the WeChat request is handed to the WeChat app
 * and nothing here waits for it.
 */
package com.milarix.youzhidui.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Bean.SendOrderResponse;
import com.milarix.youzhidui.Bean.WxPayResponse;
import com.milarix.youzhidui.Bean.ZFBResponse;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.zfbpay.PayResult;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户激活：选择微信或支付宝，支付激活费用（订单类型 2）
 */
public class MyRZPayActivity extends BaseActivity {
    @BindView(R.id.tv_jh_price)
    TextView tv_jh_price;
    @BindView(R.id.but_wx)
    Button but_wx;
    @BindView(R.id.but_zfb)
    Button but_zfb;
    @BindView(R.id.but_jh)
    Button but_jh;
    /** "2" WeChat, "1" Alipay, as the server's "opens" reads it. */
    private String type = "2";
    /**
     * Null until the jh_price reply succeeds; the same text is shown with a ￥ sign and later sent
     * as the amount to pay.
     */
    private String price;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_rz_pay;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("账户激活");
        // Called before any click so the buttons show the default WeChat choice.
        showType();
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/jh_price", this, new HashMap<String, String>(), new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    price = response.body().getData();
                    tv_jh_price.setText("￥" + price);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }
        });
    }

    @OnClick({R.id.but_wx, R.id.but_zfb, R.id.but_jh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_wx:
            case R.id.but_zfb:
                // Example: tapping but_zfb sets type to 1 and repaints both buttons.
                type = view.getId() == R.id.but_wx ? "2" : "1";
                showType();
                break;
            case R.id.but_jh:
                // Without a price no order is made, since the payment step needs it.
                if (price != null) {
                    sendOrder();
                }
                break;
        }
    }

    /** The chosen way keeps its colour, the other turns grey. */
    private void showType() {
        but_wx.setBackgroundResource(type.equals("2") ? R.color.my_point_jia : R.color.home_bom);
        but_zfb.setBackgroundResource(type.equals("1") ? R.color.home_bom_01 : R.color.home_bom);
    }

    private void sendOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("type", type);
        // Example: with WeChat chosen the map holds uid, type 2 and order_type 2.
        map.put("order_type", "2");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/opens", this, map, new DialogCallback<SendOrderResponse>(this) {
            @Override
            public void onSuccess(Response<SendOrderResponse> response) {
                if (response.body().isSucc()) {
                    // The payment request carries the loaded price and the order number from the
                    // opens reply.
                    Map<String, String> pay = new HashMap<>();
                    pay.put("price", price);
                    pay.put("order_id", response.body().getData().getOrder_number());
                    // type is read when the reply arrives; any value but 1 goes to WeChat.
                    if (type.equals("1")) {
                        payZFB(pay);
                    } else {
                        payWX(pay);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }
        });
    }

    /**
     * Asks the server for Alipay order data for the given price and order number; orderStr is
     * passed to the SDK as it is.
     */
    private void payZFB(Map<String, String> map) {
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/pay_z", this, map, new JsonCallback<ZFBResponse>() {
            @Override
            public void onSuccess(Response<ZFBResponse> response) {
                if (response.body().isSucc()) {
                    final String orderInfo = response.body().getOrderStr();
                    // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread, and
                    // the result map goes to the main thread through mHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = new PayTask(MyRZPayActivity.this).payV2(orderInfo, true);
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }
        });
    }

    /**
     * Created when the activity is built, on the main thread, so handleMessage runs there and may
     * show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // resultStatus 9000 means paid.
            if (TextUtils.equals(new PayResult((Map<String, String>) msg.obj).getResultStatus(), "9000")) {
                ToastUtils.showToast(UIUtils.getContext(), "激活成功");
                finish();
            } else {
                // Any other status counts as failure and the page stays open for a retry.
                ToastUtils.showToast(UIUtils.getContext(), "支付失败");
            }
        }
    };

    private void payWX(Map<String, String> map) {
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/wxpay", this, map, new JsonCallback<WxPayResponse>() {
            @Override
            public void onSuccess(Response<WxPayResponse> response) {
                if (response.body().isSucc()) {
                    // wxType tells the WeChat pay result which payment this was: 2, activation.
                    PreferenceHelper.putString("wxType", "2");
                    WxPayResponse.OrderStrBean o = response.body().getOrderStr();
                    // Each PayReq field is copied from the matching field of the server's order
                    // data.
                    PayReq req = new PayReq();
                    req.appId = o.getApp_id();
                    req.partnerId = o.getMch_id();
                    req.prepayId = o.getPrepay_id();
                    req.packageValue = o.getPackage_str();
                    req.nonceStr = o.getNonce_str();
                    req.timeStamp = o.getTimestamp();
                    req.sign = o.getSign();
                    // The result is not handled here; the activity stays open after the request is
                    // sent.
                    MyApp.mWxApi.sendReq(req);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }
        });
    }
}
