/*
 * Binds partner shop rows. Glide loads the shop cover with a local image for loading and error and
 * no fade animation. The name, distance and address are shown exactly as the data item's strings,
 * with no formatting.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.CooperationShopResponse;
import com.milarix.youzhidui.R;

public class CooperationShopAdapter extends BaseQuickAdapter<CooperationShopResponse.DataBean, BaseViewHolder> {
    private Context context;
    public CooperationShopAdapter(Context context,int res) {
        super(res);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CooperationShopResponse.DataBean item) {
        Glide.with(context).load(item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate()).
                into((ImageView) helper.getView(R.id.iv_shop_cover));
        helper.setText(R.id.tv_shop_name,item.getShop_name()).
                setText(R.id.tv_shop_jl,item.getDistance()).
                setText(R.id.tv_shop_address,item.getAddress());
    }
}
