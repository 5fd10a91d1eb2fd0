/*
 * Fills a home goods row from one good-list entry: cover image, name, a two-part price, a
 * struck-through original price, payment count and stock. BaseQuickAdapter calls convert on each
 * bind. The fields here only carry values from the latest bind and hold no per-row state.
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
import com.milarix.youzhidui.Bean.HomeResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.CornerTransform;

public class HomeAdapter extends BaseQuickAdapter<HomeResponse.DataBean.GoodListBean,BaseViewHolder> {

    private Context context;
    private TextView tv_goods_old_price;
    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;
    private CornerTransform transformation;

    public HomeAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeResponse.DataBean.GoodListBean item) {
        tv_goods_old_price = helper.getView(R.id.tv_goods_old_price);

        // The hot badge is set visible on every bind, whatever the item holds.
        helper.getView(R.id.iv_hot).setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image)
                        .error(R.mipmap.local_image)
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_goods_name,item.getName());

        // Both branches build the same text, "￥" + present price + "+" + points + "优质豆".
        if (item.getIs_dj().equals("2")){
            builder = new SpannableStringBuilder("￥"+ item.getPresent_price()+"+"
                    + item.getPoint()+"优质豆");
        }else {
            builder = new SpannableStringBuilder("￥"+ item.getPresent_price() + "+"
                    + item.getPoint()+"优质豆");
        }
        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_list_pice));
        // The span covers the "￥" sign plus the present price, so only the cash part is colored.
        // For a price "12.5" it runs from 0 to 5 over "￥12.5". getPresent_price() must not be
        // null, as its length sets the end.
        builder.setSpan(priceSpan, 0,item.getPresent_price().length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_goods_price, builder);
        // Strike-through is added to the paint's flags, so anti-aliasing stays.
        tv_goods_old_price.getPaint().setFlags(tv_goods_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_goods_old_price,"原价：￥"+item.getOriginal_price());
        // The payment count comes from getDeafult_dh() and is shown followed by "人付款".
        helper.setText(R.id.tv_fk,item.getDeafult_dh()+"人付款");
        helper.setText(R.id.tv_kc,"剩余"+item.getStock());

    }

}
