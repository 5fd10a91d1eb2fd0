/*
 * Binds one novice-offer good to a row showing cover, name, struck-through original price, a
 * current price, payment count and stock. Unlike the points lists, the current price has no points
 * part.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.NoviceResponse;
import com.milarix.youzhidui.R;

public class NoviceAdapter extends BaseQuickAdapter<NoviceResponse.DataBean.GoodBean,BaseViewHolder> {
    private Context context;
    private TextView tv_old_goods_price;
    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;

    public NoviceAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoviceResponse.DataBean.GoodBean item) {
        tv_old_goods_price = helper.getView(R.id.tv_old_goods_price);
        Glide.with(context)
                .load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image) //加载过程中显示的图片
                        .error(R.mipmap.local_image) //加载异常时显示的图片
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_goods_cover));
        helper.setText(R.id.tv_goods_name,item.getName())
        ;

        // Strike-through is added to the paint's flags, so anti-aliasing stays.
        tv_old_goods_price.getPaint().setFlags(tv_old_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setText(R.id.tv_old_goods_price,"原价：￥"+item.getOriginal_price());
        // The text is "现价：￥" + price + "现金", with four characters before the price and two after
        // it.
        builder = new SpannableStringBuilder("现价：￥"+ item.getPresent_price()+"现金");
        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_goods_price));
        // The end, price length + 4 + 2, is the length of the whole string, so the full price line
        // is colored. For price "9.9" it is 3 + 4 + 2 = 9, the exact length of "现价：￥9.9现金". The
        // present price must be non-null.
        builder.setSpan(priceSpan, 0,item.getPresent_price().length()+4+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_goods_price, builder);
        helper.setText(R.id.tv_fk,item.getDeafult_dh()+"人付款");
        helper.setText(R.id.tv_kc,"剩余"+item.getStock());


    }
}
