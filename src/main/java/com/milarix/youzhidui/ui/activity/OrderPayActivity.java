/*
 * Runs a checkout screen that either prices one item with its chosen spec tags or prices a set of
 * cart entries, then creates the order on the server and starts payment. onCreate reads id, list,
 * num and from, either from the launching Intent or from saved state. When from is "0" the flow
 * goes through getOrder and sendOrder; any other value goes through getCartOrder and
 * sendCartOrder. Each fetch fills dataBean or cartDataBean and the price and points views, and the
 * send step reads those views back as request parameters, so the fetch must succeed before paying
 * works. A created order stores order_number and branches on type: Alipay runs on a worker thread
 * and reports through mHandler, WeChat fills the shared req and sends it, and type "3" opens the
 * share board, whose link carries order_number.
 */
package com.milarix.youzhidui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.milarix.youzhidui.Bean.OrderPayResponse;
import com.milarix.youzhidui.Bean.PayOrderResponse;
import com.milarix.youzhidui.Bean.SendOrderBean;
import com.milarix.youzhidui.Bean.SendOrderResponse;
import com.milarix.youzhidui.Bean.TagSeleBean;
import com.milarix.youzhidui.Bean.WxPayResponse;
import com.milarix.youzhidui.Bean.ZFBResponse;
import com.milarix.youzhidui.Event.ShoppingCartEvent;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.OrderPayAdapter;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.zfbpay.PayResult;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_my_address)
    LinearLayout ll_my_address;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_gg)
    TextView tv_gg;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    /**
     * Holds the bare total price text, which sendOrder, payZFB and payWX send as-is.
     */
    @BindView(R.id.tv_fy)
    TextView tv_fy;
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    /**
     * Points text, read back and sent as "point" when the order is created.
     */
    @BindView(R.id.tv_jfxh)
    TextView tv_jfxh;
    @BindView(R.id.iv_jian)
    ImageView iv_jian;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_jia)
    ImageView iv_jia;
    @BindView(R.id.but_zfb)
    Button but_zfb;
    @BindView(R.id.but_wx)
    Button but_wx;
    @BindView(R.id.but_df)
    Button but_df;
    @BindView(R.id.but_pay)
    Button but_pay;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    @BindView(R.id.et_remak)
    EditText et_remak;
    /**
     * Single-item goods block, made visible only on the single-item path; rv_goods is made visible
     * on the cart path instead.
     */
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;

    private PayOrderResponse.DataBean dataBean;
    /**
     * On the cart path this holds the cart id instead: getCartOrder sends it as "id" and
     * sendCartOrder sends it as "car_id".
     */
    private String id = "";//商品id
    private int pay_num = 1;//购买数量
    /**
     * Pay-type code sent as "type": the Alipay button sets "1", the WeChat button "2" and but_df
     * "3". With the default "2", a user who taps no button pays through WeChat.
     */
    private String type = "2";//支付方式

    /**
     * Tags Alipay results posted to mHandler; joinApliPay sets it and handleMessage switches on
     * it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * One PayReq is reused for every WeChat payment; genPayReq overwrites all its fields before
     * sendPayReq sends it.
     */
    private PayReq req = new PayReq();

    private String share_title = "我在优质兑上相中了好货，快帮人......";
    private String share_description = "优质兑APP可以让用户省更多的钱，获得更好的体验";
    /**
     * Base share link; the share board appends the uid value, then "&code=" and "&order_number=".
     */
    public static String share_url = "https://www.shop.example/index.php?s=/Home/App/df&uid=";

    /**
     * Set from the server reply when an order is created and empty until then; the share link
     * reads it.
     */
    private String order_number = "";

    /**
     * Spec tags chosen for the single-item path. Their ids are sent as "gg_co", and their names
     * are sent as "gg_content" and shown in tv_gg.
     */
    private List<TagSeleBean> tagSeleBeans = new ArrayList<>();

    /**
     * Reused builders; each use clears them with setLength(0) first, so text from an earlier
     * request never carries into the next.
     */
    private StringBuffer sb = new StringBuffer();
    private StringBuffer idBuffer = new StringBuffer();

    /**
     * Quantity as text, sent as "number" and shown as "x" followed by the value.
     */
    private String num = "";
    /**
     * "0" selects the single-item path and any other value the cart path. This, id, num and
     * tagSeleBeans are the only inputs saved across recreation.
     */
    private String from = "";

    /**
     * Cart-path summary filled by getCartOrder; it stays null until that request succeeds, and
     * while null the pay button does nothing.
     */
    private OrderPayResponse.DataBean cartDataBean;

    /**
     * Holds the cart goods list; sendCartOrder and goodsInfoJson take the order items from its
     * data, not from cartDataBean.
     */
    private OrderPayAdapter orderPayAdapter;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the launching Intent, and a recreated activity reads the four values
        // saved in onSaveInstanceState. Server data is fetched again either way, because dataBean
        // and cartDataBean are not saved.
        if (savedInstanceState == null) {
            id = getIntent().getStringExtra("id");
            tagSeleBeans = (List<TagSeleBean>) getIntent().getSerializableExtra("list");
            num = getIntent().getStringExtra("num");
            from = getIntent().getStringExtra("from");
        } else {
            id = savedInstanceState.getString("id");
            tagSeleBeans = (List<TagSeleBean>) savedInstanceState.getSerializable("list");
            num = savedInstanceState.getString("num");
            from = savedInstanceState.getString("from");
        }

        // The path decides which of the two goods areas is shown and which endpoint prices the
        // order.
        if (from.equals("0")) {
            ll_goods.setVisibility(View.VISIBLE);
            getOrder();
        } else {
            rv_goods.setVisibility(View.VISIBLE);
            getCartOrder();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        // Bundle stores the list as a Serializable, and onCreate reads it back with
        // getSerializable.
        outState.putSerializable("list", (Serializable) tagSeleBeans);
        outState.putString("num", num);
        outState.putString("from", from);

    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("订单填写");
        // The listener is given the activity so it can hold it weakly; every share outcome is
        // reported through its toasts.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN_FAVORITE,

                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            // Runs when a platform is picked on the share board. sendOrder and sendCartOrder open
            // the board only after an order succeeds, so order_number is already set here.
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // code comes from whichever summary the current path filled. With uid "42", code
                // "ab" and order_number "N1", the link ends in "uid=42&code=ab&order_number=N1".
                String code = "";
                if (from.equals("0")) {
                    code = dataBean.getCode();
                } else {
                    code = cartDataBean.getCode();
                }
                UMWeb web = new UMWeb(share_url + PreferenceHelper.getString("uid", "")+"&code="+code+"&order_number="+order_number);
                LogUtils.v(share_url + PreferenceHelper.getString("uid", "")+"&code="+code+"&order_number="+order_number);
                web.setTitle(share_title);//标题
                web.setDescription(share_description);//描述
                web.setThumb(new UMImage(OrderPayActivity.this, R.mipmap.yzd_icon));  //缩略图
                new ShareAction(OrderPayActivity.this).withMedia(web)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });

        // Vertical list for the cart path's goods, filled by getCartOrder through replaceData.
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_goods.setLayoutManager(mLayoutManager);
        orderPayAdapter = new OrderPayAdapter(this, R.layout.item_order_pay);
        rv_goods.setAdapter(orderPayAdapter);
    }

    @OnClick({R.id.ll_my_address, R.id.but_zfb, R.id.but_wx, R.id.but_df, R.id.but_pay, R.id.iv_jian, R.id.iv_jia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_address:
                // Opens SetActivity to pick an address; the reply comes back in onActivityResult
                // under REQUEST_CODE_ADDRESS.
                Intent intent = new Intent(this, SetActivity.class);
                intent.putExtra("from", "0");
                startActivityForResult(intent, SetActivity.REQUEST_CODE_ADDRESS);
                break;
            // Each payment button styles itself as selected, resets the other two to the plain
            // style and sets type; only type reaches the request.
            case R.id.but_zfb:
                but_zfb.setBackgroundResource(R.drawable.editsharp04);
                but_zfb.setTextColor(getResources().getColor(R.color.white));
                but_wx.setBackgroundResource(R.drawable.editsharp);
                but_wx.setTextColor(getResources().getColor(R.color.intefral_type01));
                but_df.setBackgroundResource(R.drawable.editsharp);
                but_df.setTextColor(getResources().getColor(R.color.intefral_type01));
                type = "1";
                break;
            case R.id.but_wx:
                but_wx.setBackgroundResource(R.drawable.editsharp03);
                but_wx.setTextColor(getResources().getColor(R.color.white));
                but_zfb.setBackgroundResource(R.drawable.editsharp);
                but_zfb.setTextColor(getResources().getColor(R.color.intefral_type01));
                but_df.setBackgroundResource(R.drawable.editsharp);
                but_df.setTextColor(getResources().getColor(R.color.intefral_type01));
                type = "2";
                break;
            case R.id.but_df:
                but_df.setBackgroundResource(R.drawable.editsharp08);
                but_df.setTextColor(getResources().getColor(R.color.white));
                but_wx.setBackgroundResource(R.drawable.editsharp);
                but_wx.setTextColor(getResources().getColor(R.color.intefral_type01));
                but_zfb.setBackgroundResource(R.drawable.editsharp);
                but_zfb.setTextColor(getResources().getColor(R.color.intefral_type01));
                type = "3";
                break;
            // Payment is refused while the address view still shows the placeholder text, which
            // both fetches and onActivityResult put there when the address is empty.
            case R.id.but_pay:
                if (type.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请选择支付方式");
                    return;
                }
                if (tv_address.getText().toString().trim().equals("请在设置里填写详细地址")) {
                    ToastUtils.showToast(getApplicationContext(), "请在设置里填写详细地址");
                    return;
                }
                // A null summary means the fetch has not succeeded yet, so the tap is ignored
                // without a message.
                if (from.equals("0")) {
                    if (dataBean == null)
                        return;
                    sendOrder();
                } else {
                    if (cartDataBean == null)
                        return;
                    sendCartOrder();
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are also passed to UMShareAPI below, so platform logins and shares started from
        // the share board can report back to mShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the address request is handled here; an empty address restores the placeholder,
        // which then blocks paying.
        if (resultCode == RESULT_OK && requestCode == SetActivity.REQUEST_CODE_ADDRESS) {
            LogUtils.v("地址", data.getStringExtra("address"));
            tv_address.setText(TextUtils.isEmpty(data.getStringExtra("address")) ? "请在设置里填写详细地址" : data.getStringExtra("address"));
        }
    }

    /**
     * Asks order_begin to price one item for the current uid, goods id, quantity and selected
     * tags. On success it fills dataBean and the price, points, postage, spec and address views
     * that sendOrder reads back later.
     */
    private void getOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("goodid", id);
        params.put("number", num);
        // Tag ids are joined with commas and the trailing comma is cut off, so ids 3 and 5 become
        // "3,5". With no tags the "gg_co" parameter is left out.
        if (tagSeleBeans.size() > 0) {
            sb.setLength(0);
            for (int i = 0; i < tagSeleBeans.size(); i++) {
                sb.append(tagSeleBeans.get(i).getId() + ",");
            }
            params.put("gg_co", sb.toString().substring(0, sb.toString().length() - 1));
        }
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/order_begin", this, params, new JsonCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(Response<PayOrderResponse> response) {
                if (response.body().isSucc()) {
                    dataBean = response.body().getData();

                    tv_address.setText(TextUtils.isEmpty(response.body().getData().getAddress_info()) ? "请在设置里填写详细地址" : response.body().getData().getAddress_info());
                    Glide.with(OrderPayActivity.this).load(response.body().getData().getGood_img())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.local_image)
                                    .error(R.mipmap.local_image))
                            .into(iv_goods);
                    tv_goods_name.setText(response.body().getData().getGood_name());
                    // The shared link description becomes the item name on this path; the cart
                    // path keeps the default text.
                    share_description = response.body().getData().getGood_name();
                    tv_goods_price.setText("单价：￥" + response.body().getData().getPrice());
                    tv_jfxh.setText(response.body().getData().getShare_point());
                    // tv_fy gets the bare total with no prefix so it can be sent back as a price;
                    // tv_all_price gets the display form.
                    tv_fy.setText(response.body().getData().getTotal_price());
                    tv_all_price.setText("应付：￥" + response.body().getData().getTotal_price());

                    // Spec names are shown as " [red] [L]" for tags named red and L.
                    if (tagSeleBeans.size() > 0) {
                        String gg = "";
                        for (TagSeleBean tagSeleBean : tagSeleBeans) {
                            gg += " [" + tagSeleBean.getName() + "]";
                        }
                        tv_gg.setText(gg);
                    }
                    tv_num.setText("x" + num);
                    tv_yf.setText(response.body().getData().getPostage() + "元");
                } else {
                    // A refusal from the server shows its message and leaves dataBean null, so
                    // paying stays blocked.
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<PayOrderResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取错误");
            }
        });
    }

    /**
     * Asks order_begin_car to price the cart entries behind id. On success it fills cartDataBean,
     * the total and points views, and the adapter list that sendCartOrder turns into goods_info.
     */
    private void getCartOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/order_begin_car", this, params, new JsonCallback<OrderPayResponse>() {
            @Override
            public void onSuccess(Response<OrderPayResponse> response) {
                if (response.body().isSucc()) {
                    cartDataBean = response.body().getData();

                    tv_address.setText(TextUtils.isEmpty(response.body().getData().getAddress_info()) ? "请在设置里填写详细地址" : response.body().getData().getAddress_info());
                    tv_all_price.setText("应付：￥" + response.body().getData().getTotal_price());
                    // The cart path shows the summed total points; the single-item path shows
                    // share_point.
                    tv_jfxh.setText(response.body().getData().getTotal_point());
                    tv_fy.setText(response.body().getData().getTotal_price());
                    orderPayAdapter.replaceData(response.body().getData().getGood());
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<OrderPayResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取错误");
            }
        });
    }

    /**
     * Creates a single-item order at "opens". price comes from dataBean, but total_price and point
     * are read from the view texts that getOrder set.
     */
    private void sendOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("type", type);
        params.put("order_type", "3");
        // The placeholder is never sent as an address; an empty string goes instead.
        if (tv_address.getText().toString().trim().equals("请在设置里填写详细地址")) {
            params.put("address", "");
        } else {
            params.put("address", tv_address.getText().toString().trim());
        }

        params.put("number", "" + num);
        params.put("goodid", id);
        params.put("price", dataBean.getPrice());
        params.put("total_price", tv_fy.getText().toString().trim());
        params.put("point", tv_jfxh.getText().toString().trim());
        // Both tag lists follow the same join-and-trim rule as getOrder. Names go through sb into
        // "gg_content" and ids go through idBuffer into "gg_co", so tags named red and L give
        // "red,L".
        if (tagSeleBeans.size() > 0) {
            sb.setLength(0);
            for (int i = 0; i < tagSeleBeans.size(); i++) {
                sb.append(tagSeleBeans.get(i).getName() + ",");
            }
            params.put("gg_content", sb.toString().substring(0, sb.toString().length() - 1));
        }
        if (tagSeleBeans.size() > 0) {
            idBuffer.setLength(0);
            for (int i = 0; i < tagSeleBeans.size(); i++) {
                idBuffer.append(tagSeleBeans.get(i).getId() + ",");
            }
            params.put("gg_co", idBuffer.toString().substring(0, idBuffer.toString().length() - 1));
        }
        // Type "3" adds status "7"; the other types send no status.
        if (type.equals("3")) {
            params.put("status", "7");
        }

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/opens", this, params, new DialogCallback<SendOrderResponse>(this) {
            @Override
            public void onSuccess(Response<SendOrderResponse> response) {
                if (response.body().isSucc()) {
                    // The order number is stored before branching: payZFB and payWX get it as an
                    // argument, while the share link reads the field.
                    order_number = response.body().getData().getOrder_number();
                    if (type.equals("1")) {
                        payZFB(response.body().getData().getOrder_number());
                    } else if (type.equals("2")) {
                        payWX(response.body().getData().getOrder_number());
                    } else if (type.equals("3")) {
                        mShareAction.open();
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

    /**
     * Creates a cart order at car_opens. An empty adapter list means there is nothing to order, so
     * it returns before any request.
     */
    private void sendCartOrder() {
        if (orderPayAdapter.getData().size() == 0)
            return;
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("type", type);
        params.put("order_type", "3");
        if (tv_address.getText().toString().trim().equals("请在设置里填写详细地址")) {
            params.put("address", "");
        } else {
            params.put("address", tv_address.getText().toString().trim());
        }
        params.put("total_price", cartDataBean.getTotal_price());
        params.put("point", tv_jfxh.getText().toString().trim());
        // Unlike sendOrder, this path sends the remark text and the per-item goods_info JSON.
        params.put("remark", et_remak.getText().toString().trim());
        params.put("goods_info", goodsInfoJson());
        params.put("car_id", id);

        if (type.equals("3")) {
            params.put("status", "7");
        }

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/car_opens", this, params, new DialogCallback<SendOrderResponse>(this) {
            @Override
            public void onSuccess(Response<SendOrderResponse> response) {
                if (response.body().isSucc()) {
                    // Posted as soon as the cart order is created, before payment starts and
                    // whatever its outcome.
                    EventBus.getDefault().post(new ShoppingCartEvent(""));
                    order_number = response.body().getData().getOrder_number();
                    if (type.equals("1")) {
                        payZFB(response.body().getData().getOrder_number());
                    } else if (type.equals("2")) {
                        payWX(response.body().getData().getOrder_number());
                    } else if (type.equals("3")) {
                        mShareAction.open();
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

    /**
     * Builds one SendOrderBean per adapter item and serializes the list with Gson. The server gets
     * a JSON array holding each item's goods id, price, gg_co, number, joined attributes and
     * points.
     */
    private String goodsInfoJson() {
        List<SendOrderBean> sendOrderBeans = new ArrayList<>();
        for (OrderPayResponse.DataBean.GoodBean goodBean : orderPayAdapter.getData()) {
            sendOrderBeans.add(new SendOrderBean(goodBean.getGoodid(), goodBean.getPrice(), goodBean.getGg_co(),
                    goodBean.getNumber(), getGG(goodBean.getAttr()), goodBean.getPoint()));
        }
        return new Gson().toJson(sendOrderBeans);
    }

    /**
     * Joins attribute values with commas and no trailing comma, so ["red","L"] gives "red,L" and
     * an empty list gives "".
     */
    private String getGG(List<String> attr) {
        StringBuffer sb = new StringBuffer();
        for (String attrValue : attr) {
            sb.append(attrValue + ",");
        }
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * Created along with the activity on the main thread, so messages sent from the Alipay worker
     * thread are handled on the main thread, where toasts and finish are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result map from payV2; PayResult pulls the status out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(UIUtils.getContext(), "支付成功");
                        // Only success closes the screen; on any other status the user stays on
                        // this screen.
                        finish();
                    } else {
                        ToastUtils.showToast(UIUtils.getContext(), "支付失败");
                    }

                    break;
            }
        }
    };

    /**
     * Sends the order number and the tv_fy total to pay_z, which returns the order string that
     * joinApliPay hands to the Alipay SDK.
     */
    private void payZFB(String order_number) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("price", tv_fy.getText().toString().trim());
        params.put("order_id", order_number);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/pay_z", this, params, new JsonCallback<ZFBResponse>() {
            @Override
            public void onSuccess(Response<ZFBResponse> response) {
                if (response.body().isSucc()) {
                    joinApliPay(response.body().getOrderStr());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            // Request failures get only the base handling; this class shows no message for them.
            @Override
            public void onError(Response<ZFBResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * payV2 blocks until the user finishes or leaves the Alipay flow, so it runs on a new thread
     * and posts its result map to mHandler under SDK_PAY_FLAG.
     */
    private void joinApliPay(final String orderStr) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);
                LogUtils.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends the order number and the tv_fy total to wxpay, copies the returned fields into req and
     * sends it through MyApp.mWxApi.
     */
    private void payWX(String number) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("price", tv_fy.getText().toString().trim());
        params.put("order_id", number);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/wxpay", this, params, new JsonCallback<WxPayResponse>() {
            @Override
            public void onSuccess(Response<WxPayResponse> response) {
                if (response.body().isSucc()) {
                    // Written before the request is sent, so the value is already stored when any
                    // later code reads it.
                    PreferenceHelper.putString("wxType", "3");
                    // genPayReq must run before sendPayReq, since both work on the shared req
                    // field.
                    genPayReq(response.body().getOrderStr().getApp_id(),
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

    /**
     * sendReq only hands the request to WeChat; nothing in this class waits for or reads the
     * payment outcome.
     */
    private void sendPayReq() {
        MyApp.mWxApi.sendReq(req);
        LogUtils.i(">>>>>", req.partnerId);
    }

    /**
     * Maps the server's field names onto PayReq: mch_id becomes partnerId, package_str becomes
     * packageValue, and the rest match by name.
     */
    private void genPayReq(String app_id, String nonce_str, String package_str, String mch_id, String prepay_id, String timestamp, String sign) {
        req.appId = app_id;
        req.partnerId = mch_id;
        req.prepayId = prepay_id;
        req.packageValue = package_str;
        req.nonceStr = nonce_str;
        req.timeStamp = timestamp;
        req.sign = sign;
    }

    /**
     * Built in initViews, opened after a type "3" order succeeds, and closed on configuration
     * changes.
     */
    public ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Static, and holds the activity only through a WeakReference, so the share SDK keeping this
     * listener does not keep the activity alive.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<OrderPayActivity> mActivity;

        private CustomShareListener(OrderPayActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Favorites get a "saved" toast. Other platforms get a "shared" toast, except those in
            // the listed set, which get no message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(UIUtils.getContext(), platform + " 收藏成功啦");
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastUtils.showToast(UIUtils.getContext(), platform + " 分享成功啦");
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform set gets no message on failure either; for the others, the error
            // message is also logged when a Throwable is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.showToast(UIUtils.getContext(), platform + " 分享失败啦");
                if (t != null) {
                    LogUtils.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        /**
         * A cancel is reported for every platform, with no exclusions.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(UIUtils.getContext(), platform + " 分享取消了");

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Close the share board when the configuration changes.
        mShareAction.close();
    }
}
