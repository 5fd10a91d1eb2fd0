/*
 * Binds each activity image entry of the home response to a list row by loading its image into the
 * row's iv_act view through Glide. The row layout comes from the constructor's layoutResId.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.HomeResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.GlideRoundTransform;

public class HomeActAdapter extends BaseQuickAdapter<HomeResponse.DataBean.Activity_ImgBean,BaseViewHolder> {
    private Context context;

    public HomeActAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeResponse.DataBean.Activity_ImgBean item) {
        // The image is rounded by GlideRoundTransform(context, 5) and shows local_image both while
        // loading and on failure. dontAnimate drops Glide's transition, so a recycled row swaps
        // images without a fade.
        Glide.with(context)
                .load(item.getImg())
                .apply(new RequestOptions().transform(new GlideRoundTransform(context, 5))
                        .placeholder(R.mipmap.local_image)
                        .error(R.mipmap.local_image)
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_act));


    }
}
