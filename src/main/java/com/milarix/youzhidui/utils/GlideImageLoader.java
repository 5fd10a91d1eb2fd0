package com.milarix.youzhidui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner pictures with Glide. from "2": the banner list holds image URLs (goods detail,
 * community detail); "1" and "3": it holds ImgListBean items (points mall, novice area).
 */
public class GlideImageLoader extends ImageLoader {
    private final String from;

    public GlideImageLoader(String from) {
        this.from = from;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object url = "2".equals(from) ? path : ((IntegralResponse.DataBean.ImgListBean) path).getImg();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image))
                .into(imageView);
    }
}
