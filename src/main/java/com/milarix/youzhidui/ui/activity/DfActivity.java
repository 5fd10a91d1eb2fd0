/*
 * Shows the details of one order, named by the order_number intent extra, and lets the signed-in
 * user pay for it with Alipay or WeChat. initViews sends a user with no stored uid to login;
 * otherwise it wires the pay button and goods list, then getInfo loads the header, rules, goods
 * and price. The pay button opens an action sheet whose choice calls payZFB or payWX, and both
 * post uid, the loaded price and the order number. Alipay runs on a worker thread and reports back
 * through mHandler, while WeChat fills the shared req and sends it through the app-wide API
 * object.
 */
package com.milarix.youzhidui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.DFResponse;
import com.milarix.youzhidui.Bean.WxPayResponse;
import com.milarix.youzhidui.Bean.ZFBResponse;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.DfGoodsAdapter;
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

public class DfActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_att)
    TextView tv_goods_att;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_df_rule)
    TextView tv_df_rule;
    @BindView(R.id.but_df)
    Button but_df;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    private DfGoodsAdapter dfGoodsAdapter;
    /**
     * Set from the intent extra in initViews, so it is null if the extra is absent; it is sent as
     * order_number by getInfo and as order_id by both payment requests.
     */
    private String order_number = "";
    /**
     * Empty until getInfo succeeds, then holds the order's tp value, which both payment requests
     * send as price.
     */
    private String price = "";
    /**
     * One request object reused for every WeChat payment; genPayReq overwrites all its fields
     * before sendPayReq sends it.
     */
    private PayReq req = new PayReq();


    /**
     * Tags the message the Alipay worker thread posts, so handleMessage can tell a payment result
     * from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in joinApliPay; any other what value
                    // falls to the default branch and is ignored.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(UIUtils.getContext(), "支付成功");
                        // Only success closes the screen; on failure it stays open so the user can
                        // choose a payment method again.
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


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_df;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected boolean isNeedColortatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // Without a stored uid, setup stops here, so getInfo and the payment requests never run
        // with an empty uid.
        if (PreferenceHelper.getString("uid", "").equals("")) {
            startActivity(new Intent(DfActivity.this, LoginActivity.class));
            finish();
        } else {
            setSupportActionBar(toolbar);
            order_number = getIntent().getStringExtra("order_number");
            but_df.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPay();
                }
            });
            // The adapter must be attached before getInfo, because its success callback calls
            // replaceData on it.
            dfGoodsAdapter = new DfGoodsAdapter(DfActivity.this, R.layout.item_df_goods);
            LinearLayoutManager layoutManager = new LinearLayoutManager(DfActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_goods.setLayoutManager(layoutManager);
            rv_goods.setAdapter(dfGoodsAdapter);

            getInfo();
        }
    }

    /**
     * Posts uid and order_number; on success it fills the header views, price text, rules and
     * goods list, and on a failed body it shows the server's msg.
     */
    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("order_number", order_number);

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/ddff", DfActivity.this, map, new JsonCallback<DFResponse>() {
            @Override
            public void onSuccess(Response<DFResponse> response) {
                if (response.body().isSucc()) {
                    // The response may arrive after the activity has begun finishing; this skips
                    // the view updates and the Glide load on a closing screen.
                    if (!DfActivity.this.isFinishing()) {
                        price = response.body().getData().getBb().getTp();
                        Glide.with(mContext)
                                .load(response.body().getData().getBb().getImg())
                                .apply(RequestOptions.circleCropTransform()
                                        .placeholder(R.mipmap.local_image)
                                        .error(R.mipmap.local_image))
                                .into(iv_head);
                        tv_name.setText(response.body().getData().getBb().getNickname());
                        // Joins cash and points, e.g. tp "12.5" and total_point "30" give
                        // "￥12.5+30优质豆".
                        tv_price.setText("￥" + response.body().getData().getBb().getTp() + "+" + response.body().getData().getBb().getTotal_point() + "优质豆");
                        tv_df_rule.setText(response.body().getData().getBb().getContent());

                        dfGoodsAdapter.replaceData(response.body().getData().getInfo());
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<DFResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Sheet index 0 (支付宝) calls payZFB and index 1 (微信) calls payWX; cancelling or touching
     * outside only closes the sheet.
     */
    private void showPay() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("支付宝", "微信")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                payZFB();
                                break;
                            case 1:
                                payWX();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Sends the order number under the key order_id, not order_number as getInfo does; a
     * successful body carries the order string the Alipay SDK needs.
     */
    private void payZFB() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("price", price);
        map.put("order_id", order_number);

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/pay_z", DfActivity.this, map, new JsonCallback<ZFBResponse>() {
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
     * payV2 blocks until the payment flow ends, so it runs on a new thread, and its result map is
     * passed back to the main thread through mHandler.
     */
    private void joinApliPay(String orderStr) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DfActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                LogUtils.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The activity is not touched from this thread; all UI reactions happen in
                // mHandler's handleMessage.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Uses the same parameters as payZFB; on success it builds the WeChat request from the
     * returned fields and sends it at once.
     */
    private void payWX() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("price", price);
        map.put("order_id", order_number);

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/wxpay", DfActivity.this, map, new JsonCallback<WxPayResponse>() {
            @Override
            public void onSuccess(Response<WxPayResponse> response) {
                if (response.body().isSucc()) {
                    // Stored as "4" before the request is sent, so the value is already saved by
                    // the time the WeChat flow returns.
                    PreferenceHelper.putString("wxType", "4");
                    // Arguments follow genPayReq's parameter order, so mch_id lands in partnerId
                    // and package_str in packageValue.
                    genPayReq(
                            response.body().getOrderStr().getApp_id(),
                            response.body().getOrderStr().getNonce_str(),
                            response.body().getOrderStr().getPackage_str(),
                            response.body().getOrderStr().getMch_id(),
                            response.body().getOrderStr().getPrepay_id(),
                            response.body().getOrderStr().getTimestamp(),
                            response.body().getOrderStr().getSign()
                    );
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

    /**
     * Must run after genPayReq; the payment outcome is not returned here, since sendReq only hands
     * the request to the shared WeChat API object.
     */
    private void sendPayReq() {
        MyApp.mWxApi.sendReq(req);
        LogUtils.i(">>>>>", req.partnerId);
    }

    private void genPayReq(String appid, String noncestr, String packageValue, String partnerid, String prepayid, String timestamp, String sign) {
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
    }
}
