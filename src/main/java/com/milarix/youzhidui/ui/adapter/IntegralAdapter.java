/*
 * Binds one entry of the points-mall list to a goods row. It uses the same price layout as the
 * home list, plus a hot badge that depends on the item's state. Each convert call reads the item's
 * getters and writes straight into the row's views. The fields keep only the last bound view, span
 * and text.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;

public class IntegralAdapter extends BaseQuickAdapter<IntegralResponse.DataBean.ListBean,BaseViewHolder> {

    private Context context;
    private TextView tv_old_goods_price;
    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;


    public IntegralAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralResponse.DataBean.ListBean item) {
        tv_old_goods_price = helper.getView(R.id.tv_old_goods_price);
        // The null check comes before equals, so a missing state hides the badge instead of
        // throwing. Only state "2" shows the badge. Every other value sets it GONE, so a recycled
        // row never keeps an earlier badge.
        if (item.getState()!=null){
            if (item.getState().equals("2")){
                helper.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_hot).setVisibility(View.GONE);

            }
        }else {
            helper.getView(R.id.iv_hot).setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image)
                        .error(R.mipmap.local_image)
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_goods_cover));
        helper.setText(R.id.tv_goods_name,item.getName());
        // Strike-through is added to the paint's existing flags, so anti-aliasing stays.
        tv_old_goods_price.getPaint().setFlags(tv_old_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setText(R.id.tv_old_goods_price,"原价：￥"+item.getOriginal_price());
        builder = new SpannableStringBuilder("￥"+ item.getPresent_price()+"+"
                + item.getPoint()+"优质豆");
        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_list_pice));
        // Colors only "￥" and the present price. For a price "8" the span is 0 to 2, leaving
        // "+points优质豆" in the default color. The present price must be non-null, since its length
        // sets the span end.
        builder.setSpan(priceSpan, 0,item.getPresent_price().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_goods_price, builder);
        helper.setText(R.id.tv_fk,item.getDeafult_dh()+"人付款");
        helper.setText(R.id.tv_kc,"剩余"+item.getStock());

    }
}
