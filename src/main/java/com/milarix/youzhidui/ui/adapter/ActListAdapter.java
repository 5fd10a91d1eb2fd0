/*
 * Binds one activity-list product row per data item. BaseQuickAdapter calls convert for each row,
 * which makes the hot badge visible and loads the product image with Glide. It then shows the
 * name, a price line with the price part coloured, the old price struck through, the buyer count
 * and the remaining stock.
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
import com.milarix.youzhidui.Bean.ActListResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.CornerTransform;

public class ActListAdapter extends BaseQuickAdapter<ActListResponse.DataBean, BaseViewHolder> {
    /**
     * The span, builder and old-price view are overwritten on every convert call, so they only
     * ever hold the objects of the row bound last.
     */
    private ForegroundColorSpan priceSpan;
    private SpannableStringBuilder builder;
    private CornerTransform transformation;
    private Context context;
    private TextView tv_goods_old_price;
    public ActListAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActListResponse.DataBean item) {
        tv_goods_old_price = helper.getView(R.id.tv_goods_old_price);
        helper.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
        Glide.with(context).load(item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)
                .dontAnimate()).into((ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_goods_name, item.getName());
        // The text reads "￥" + price + "+" + points + suffix, so the price part always starts at
        // index 0.
        builder = new SpannableStringBuilder("￥" + item.getPresent_price() + "+" + item.getPoint() + "优质豆");//价格+优质豆
        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_list_pice));
        // Colours only "￥" and the price. For price "12.5" the length is 4, so the span runs from
        // 0 to 5 and covers "￥12.5", leaving the points part in the default colour. A null present
        // price throws here.
        builder.setSpan(priceSpan, 0, (item.getPresent_price().length()+1), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_goods_price,builder);
        // ORing in the strike flag keeps the paint's other flags, and repeating it on a recycled
        // view changes nothing.
        tv_goods_old_price.getPaint().setFlags(tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        helper.setText(R.id.tv_fk,item.getDeafult_dh()+"人付款");
        helper.setText(R.id.tv_kc,"剩余"+item.getStock());
    }
}
