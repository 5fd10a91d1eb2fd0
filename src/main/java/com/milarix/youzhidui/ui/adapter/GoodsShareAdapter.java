/*
 * Shows one circular avatar per share entry. An entry whose uid is empty gets a fixed local image
 * for load, placeholder and error alike. Any other entry loads its image URL, with the default
 * avatar as placeholder and error fallback.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.GoodsShareResponse;
import com.milarix.youzhidui.R;

public class GoodsShareAdapter  extends BaseQuickAdapter<GoodsShareResponse.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    public GoodsShareAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsShareResponse.DataBean.ListBean item) {
        // Only an uid of exactly "" takes the fixed-image branch; a null uid throws on equals.
        if (item.getUid().equals("")){
            Glide.with(context).load(R.mipmap.good_fx_img_byr).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.good_fx_img_byr).error(R.mipmap.good_fx_img_byr)).into((ImageView) helper.getView(R.id.iv_share_head));
        }else {
            Glide.with(context).load(item.getImg()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into((ImageView) helper.getView(R.id.iv_share_head));
        }
    }
}
