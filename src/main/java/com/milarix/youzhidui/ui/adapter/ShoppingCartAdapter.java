/*
 * Binds each shopping-cart entry. The checkbox mirrors the item's isClick flag, Glide loads the
 * product image, and the name, price, point reward, quantity and bracketed attributes fill the
 * text views. Checkbox taps go out through the base adapter's child-click listener. The checked
 * state shown comes only from isClick on each bind.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.ShoppingCartResponse;
import com.milarix.youzhidui.R;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartResponse.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * Reassigned on every bind and used only inside convert.
     */
    private CheckBox cb_goods;

    public ShoppingCartAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartResponse.DataBean item) {
        cb_goods = helper.getView(R.id.cb_goods);
        // Both branches set the checked state, because a recycled row would otherwise keep the
        // previous item's check.
        if (item.isClick()) {
            cb_goods.setChecked(true);
        } else {
            cb_goods.setChecked(false);
        }
        Glide.with(context).
                load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image)
                        .error(R.mipmap.local_image)
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_goods));
        helper
                .setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_price, "￥" + item.getPrice())
                .setText(R.id.tv_goods_point, "+ " + item.getPoint() + "优质豆")
                .setText(R.id.tv_goods_num, "x " + item.getNumber());

        // Attributes are joined as "[a] " with a trailing space, so ["red","L"] gives "[red] [L]
        // ". An empty list clears the label. getAttr() has to be non-null.
        if (item.getAttr().size() > 0) {
            String text = "";
            for (String a : item.getAttr()) {
                text = text + "[" + a + "] ";
            }
            helper.setText(R.id.tv_gg, text);
        } else {
            helper.setText(R.id.tv_gg, "");
        }
        helper.addOnClickListener(R.id.cb_goods);

    }
}
