/*
 * Binds the goods lines of an order. Each row shows the product image, the name and a price line
 * of "￥" plus amount paid, " + ", points and a suffix. It also shows the chosen spec text and the
 * quantity prefixed with "x".
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.DFResponse;
import com.milarix.youzhidui.R;

public class DfGoodsAdapter extends BaseQuickAdapter<DFResponse.DataBean.InfoBean, BaseViewHolder> {
    private Context context;
    public DfGoodsAdapter(Context context,int res) {
        super(res);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DFResponse.DataBean.InfoBean item) {
        Glide.with(mContext).load(item.getGood_img()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)).into((ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_goods_name,item.getGood_name()).setText(R.id.tv_goods_price,"￥"+item.getActual_payment()+" + "+item.getPoint()+"优质豆").
                setText(R.id.tv_goods_att,item.getGg_content()).setText(R.id.tv_goods_num,"x"+item.getNumber());
    }
}
