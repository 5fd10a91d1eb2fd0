/*
 * Binds each goods line of an order-payment response into a list row. Glide loads the item image
 * into iv_goods, and the name, price and quantity go into text views with fixed prefixes. The
 * item's attribute strings are joined into one label. The Context given at construction is kept
 * for Glide.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.OrderPayResponse;
import com.milarix.youzhidui.R;

public class OrderPayAdapter extends BaseQuickAdapter<OrderPayResponse.DataBean.GoodBean, BaseViewHolder> {
    private Context context;

    public OrderPayAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPayResponse.DataBean.GoodBean item) {

        // The same local mipmap is both the placeholder while loading and the error image, so a
        // failed or missing URL still shows a picture.
        Glide.with(context).
                load(item.getGood_img())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image)
                        .error(R.mipmap.local_image))
                .into((ImageView) helper.getView(R.id.iv_goods));
        helper
                .setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_price, "单价：￥" + item.getPrice())
                .setText(R.id.tv_num, "x" + item.getNumber());
        // Each attribute is wrapped in brackets with a leading space, so ["red","L"] gives " [red]
        // [L]". An empty list clears the label so a recycled row does not keep the previous item's
        // text. getAttr() has to be non-null, because size() is called on it directly.
        if (item.getAttr().size() > 0) {
            String text = "";
            for (String a : item.getAttr()) {
                text = text + " [" + a + "]";
            }
            helper.setText(R.id.tv_gg, text);
        } else {
            helper.setText(R.id.tv_gg, "");
        }

    }
}
