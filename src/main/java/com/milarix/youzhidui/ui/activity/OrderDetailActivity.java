/*
 * Shows the details of one exchange order. `initViews` reads the order id and status from the
 * launching intent and sets up a three-column grid of comment images; tapping an image opens
 * `My_previewActivity`. It then calls `getOrderDetail`, which posts the id to the server. On
 * success the callback fills the goods, order, receiver and shop views. Status "4" also reveals
 * and fills the comment block, and status "5" fills the after-sale block, which `initViews` has
 * already made visible. A failed call shows the server message or a fixed toast.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.OrderDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.ui.adapter.OrderDetailPLImageAdapter;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_order_detail;
    }

    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.tv_goods_gg)
    TextView tv_goods_gg;
    @BindView(R.id.tv_goods_point)
    TextView tv_goods_point;

    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.ll_pl)
    LinearLayout ll_pl;

    @BindView(R.id.tv_pl_content)
    TextView tv_pl_content;
    @BindView(R.id.rv_image)
    RecyclerView rv_image;
    /**
     * Both are read from the intent in `initViews`. `status` is compared with "4" and "5" there
     * and again when the response arrives to decide which sections appear.
     */
    private String id = "";
    private String status = "";
    @BindView(R.id.rb_star)
    RatingBar rb_star;

    private OrderDetailPLImageAdapter orderDetailPLImageAdapter;

    /**
     * Both are rebuilt on every successful response and are used only inside `onSuccess`.
     */
    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;
    @BindView(R.id.iv_shop_cover)
    ImageView iv_shop_cover;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_tel)
    TextView tv_shop_tel;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tv_pl_time)
    TextView tv_pl_time;
    @BindView(R.id.tv_all_point)
    TextView tv_all_point;
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.tv_sq_type)
    TextView tv_sq_type;
    @BindView(R.id.tv_sq_yy)
    TextView tv_sq_yy;
    @BindView(R.id.tv_sq_wt)
    TextView tv_sq_wt;
    @BindView(R.id.ll_sh)
    LinearLayout ll_sh;
    @BindView(R.id.tv_sh_zt)
    TextView tv_sh_zt;
    @Override
    protected void initViews() {
        // The caller must supply the "id" and "status" extras. `status` must be non-null because
        // `equals` is called on it below.
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        mToolbar.setTitle("兑换详情");
        GridLayoutManager manager = new GridLayoutManager(this,3);
        rv_image.setLayoutManager(manager);
        // The adapter is created before the request is sent, because `onSuccess` may call
        // `replaceData` on it.
        orderDetailPLImageAdapter = new OrderDetailPLImageAdapter(this,R.layout.item_order_detail_image);
        rv_image.setAdapter(orderDetailPLImageAdapter);

        orderDetailPLImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The tapped index and the adapter's whole image list go to the preview, so it can
                // open on the same image and page through the rest.
                Intent intent = new Intent(OrderDetailActivity.this,My_previewActivity.class);
                intent.putExtra("position",i);
                intent.putStringArrayListExtra("nextlist",
                        (ArrayList)(orderDetailPLImageAdapter.getData()));
                startActivity(intent);
            }
        });

        // The after-sale block is shown before the request, so for status "5" it stays visible
        // even if the request fails; its text is filled at the end of `onSuccess`.
        if (status.equals("5")) {
            ll_sh.setVisibility(View.VISIBLE);
        }

        getOrderDetail();
    }

    private void getOrderDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Only the order id is posted. `DialogCallback` receives this activity as its context.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/dh_detail", this, map, new DialogCallback<OrderDetailResponse>(this) {
            @Override
            public void onSuccess(Response<OrderDetailResponse> response) {
                // When `isSucc` is false, nothing is filled and the server's message is toasted
                // instead.
                if (response.body().isSucc()) {
                    // Skips every view update and the Glide call if the activity is already
                    // finishing when the response arrives.
                    if (!isFinishing()) {
                        Glide.with(OrderDetailActivity.this)
                                .load(response.body().getData().getGood_img())
                                .apply(new RequestOptions()
                                .placeholder(R.mipmap.local_image)
                                .error(R.mipmap.local_image)
                                .dontAnimate())
                                .into(iv_goods);
                        tv_goods_name.setText(response.body().getData().getName());
                        tv_goods_num.setText("x" + response.body().getData().getNumber());
                        // Splits the comma-separated spec string and wraps each part in brackets.
                        // For example, "red,XL" gives specs ["red","XL"] and specText " [red]
                        // [XL]", with a leading space.
                        String specs[] = response.body().getData().getGg_content().split(",");
                        String specText = "";
                        for (int i = 0; i < specs.length; i++) {
                             specText += " [" + specs[i] + "]";
                        }
                        tv_goods_gg.setText(specText);
                        // Builds "￥" + price + "+" + point + a fixed suffix. For example, price
                        // "12" and point "30" give "￥12+30" followed by the suffix.
                        builder = new SpannableStringBuilder("￥" + response.body().getData().getPrice() + "+" + response.body().getData().getPoint() + "优质豆");
                        // colour the "￥price" part
                        priceSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_goods_price));
                        // The span runs from 0 to price length + 1 so it covers the currency sign
                        // plus the price digits: 3 characters ("￥12") in the example.
                        // `EXCLUSIVE_INCLUSIVE` means text inserted at the span's end would also
                        // take the colour.
                        builder.setSpan(priceSpan, 0, response.body().getData().getPrice().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_goods_point.setText(builder);

                        tv_order_num.setText(response.body().getData().getOrder_number());
                        tv_order_time.setText(response.body().getData().getCreate_time());
                        tv_pay_type.setText(response.body().getData().getType());
                        tv_name.setText(response.body().getData().getUser_name());
                        tv_tel.setText(response.body().getData().getMobile());
                        tv_address.setText(response.body().getData().getAddress());
                        tv_goods_price.setText(response.body().getData().getActual_payment());
                        tv_all_point.setText(response.body().getData().getIntegral_deduction());
                        // Status "4" reveals the comment block and fills it from the comment
                        // object.
                        if (status.equals("4")) {
                            ll_pl.setVisibility(View.VISIBLE);
                            tv_pl_content.setVisibility(View.VISIBLE);
                            rv_image.setVisibility(View.VISIBLE);
                            // The stars string is parsed as a float, so "4" gives a rating of 4.0.
                            // A non-numeric value throws `NumberFormatException`.
                            rb_star.setRating(Float.parseFloat(response.body().getData().getComment().getStars()));
                            tv_pl_time.setText(response.body().getData().getComment().getCreate_time());
                            tv_pl_content.setText(response.body().getData().getComment().getContent());
                            // The images are replaced only when the list is non-empty. An empty
                            // list leaves whatever the adapter already holds, which is empty for a
                            // fresh screen.
                            if (response.body().getData().getComment().getImgg().size() > 0) {
                                orderDetailPLImageAdapter.replaceData(response.body().getData().getComment().getImgg());

                            }
                        }
                        // Without `shop_info` the shop views keep their layout defaults.
                        if (response.body().getData().getShop_info()!=null) {
                            Glide.with(OrderDetailActivity.this).load(response.body().getData().getShop_info().getImg()).apply(new RequestOptions()
                                    .placeholder(R.mipmap.local_image)
                                    .error(R.mipmap.local_image)).into(iv_shop_cover);
                            tv_shop_name.setText(response.body().getData().getShop_info().getShop_name());
                            tv_shop_tel.setText(response.body().getData().getShop_info().getMobile());
                            tv_shop_address.setText(response.body().getData().getShop_info().getAddress());
                        }
                        if (status.equals("5")){
                            // Status "5" with no `after_info` leaves the visible after-sale fields
                            // at their layout defaults.
                            if(response.body().getData().getAfter_info()!=null) {
                                tv_sh_zt.setText(response.body().getData().getAfter_info().getState());
                                tv_sq_type.setText(response.body().getData().getAfter_info().getType());
                                tv_sq_yy.setText(response.body().getData().getAfter_info().getReason());
                                tv_sq_wt.setText(response.body().getData().getAfter_info().getContent());
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<OrderDetailResponse> response) {
                // `super.onError` runs first, so `DialogCallback`'s own error handling happens
                // before the fixed failure toast.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(),"获取失败");
            }
        });

    }
}
