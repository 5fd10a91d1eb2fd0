/*
 * Shows one image per item, where each item is the string passed straight to Glide's load into
 * iv_pl. local_image serves as both placeholder and error image, with no transition animation. The
 * row layout comes from the constructor.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.R;

public class OrderDetailPLImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;


    public OrderDetailPLImageAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(context)
                .load(item)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image) //加载过程中显示的图片
                        .error(R.mipmap.local_image) //加载异常时显示的图片
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_pl));
    }
}
