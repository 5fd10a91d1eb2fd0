/*
 * Renders one order per row: order number, goods name, quantity, paid amount with points, spec
 * tags, image and a status label. The status also decides which action buttons show: the switch
 * sets text and visibility on but_qx, but_sh and but_wl. All three are always registered as child
 * clicks. The page's click handler must therefore read the item's status to know what a tap on the
 * reused but_qx means: cancel, after-sale, review or pay.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.MyOrderResponse;
import com.milarix.youzhidui.R;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderResponse.DataBean,BaseViewHolder> {
    private Context context;
    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;
    public MyOrderAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderResponse.DataBean item) {
        helper.setText(R.id.tv_order_num,"订单号："+item.getOrder_number())
                .setText(R.id.tv_goods_name,item.getGood_name())
                .setText(R.id.tv_goods_num,"X"+item.getNumber());

        builder = new SpannableStringBuilder("￥"+ item.getActual_payment()+"+"
                + item.getIntegral_deduction()+"优质豆");
        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_goods_price));
        // Only "￥" and the actual payment take the home_goods_price color; for "30" the span is 0
        // to 3. getActual_payment() must be non-null.
        builder.setSpan(priceSpan, 0,item.getActual_payment().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_goods_price, builder);

        // A null or empty spec string shows "暂无" rather than an empty tag list.
        if (item.getGg_content()==null || item.getGg_content().equals("")){
            helper.setText(R.id.tv_jf,"暂无");
        }else {
            String gg_content = item.getGg_content();
            String[] split = gg_content.split(",");
            String content = "";
            // Each comma-separated spec becomes a bracketed tag preceded by a space, so "红,XL"
            // gives " [红] [XL]" with one leading space. Empty pieces between commas still make
            // "[]", while split drops trailing empty ones.
            for (int i = 0;i<split.length;i++){
                content = (content+" "+"["+split[i]+"]");
            }
            helper.setText(R.id.tv_jf,content);
        }

        Glide.with(context).load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image) //加载过程中显示的图片
                        .error(R.mipmap.local_image) //加载异常时显示的图片
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_goods));
        // Status codes run from "1" to "7", and status must be non-null. A value outside them sets
        // nothing, so the row keeps the label, color and buttons of whatever item the recycled
        // view last showed.
        if (item.getStatus().equals("1")){
            helper.setText(R.id.tv_order_zt,"待发货");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.home_goods_price));
            helper.getView(R.id.but_qx).setVisibility(View.VISIBLE);
            helper.setText(R.id.but_qx,"取消");
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.GONE);
        }else if (item.getStatus().equals("2")){
            helper.setText(R.id.tv_order_zt,"待收货");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.home_goods_price));
            helper.getView(R.id.but_qx).setVisibility(View.VISIBLE);
            helper.setText(R.id.but_qx,"申请售后");
            helper.getView(R.id.but_sh).setVisibility(View.VISIBLE);
            helper.setText(R.id.but_sh,"确认收货");
            helper.getView(R.id.but_wl).setVisibility(View.VISIBLE);
        }else if (item.getStatus().equals("3")){
            helper.setText(R.id.tv_order_zt,"待评价");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.intefral_type01));
            helper.getView(R.id.but_qx).setVisibility(View.VISIBLE);
            helper.setText(R.id.but_qx,"评价");
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.VISIBLE);
        }else if (item.getStatus().equals("4")){
            // Completed, after-sale and cancelled orders hide every button and show the label in
            // intefral_type01.
            helper.setText(R.id.tv_order_zt,"已完成");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.intefral_type01));
            helper.getView(R.id.but_qx).setVisibility(View.GONE);
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.GONE);
        }else if (item.getStatus().equals("5")){
            helper.setText(R.id.tv_order_zt,"售后");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.intefral_type01));
            helper.getView(R.id.but_qx).setVisibility(View.GONE);
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.GONE);
        }else if (item.getStatus().equals("6")){
            helper.setText(R.id.tv_order_zt,"已取消");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.intefral_type01));
            helper.getView(R.id.but_qx).setVisibility(View.GONE);
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.GONE);
        }else if (item.getStatus().equals("7")){
            // Pending payment reuses but_qx as the pay button.
            helper.setText(R.id.tv_order_zt,"代付");
            helper.setTextColor(R.id.tv_order_zt, context.getResources().getColor(R.color.home_goods_price));
            helper.getView(R.id.but_qx).setVisibility(View.VISIBLE);
            helper.getView(R.id.but_sh).setVisibility(View.GONE);
            helper.getView(R.id.but_wl).setVisibility(View.GONE);
            helper.setText(R.id.but_qx,"付款");
        }
        helper.addOnClickListener(R.id.but_qx);
        helper.addOnClickListener(R.id.but_sh);
        helper.addOnClickListener(R.id.but_wl);

    }
}
