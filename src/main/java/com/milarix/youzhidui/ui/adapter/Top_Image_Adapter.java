/*
 * Supplies banner pages for rollviewpager's StaticPagerAdapter. Each page is a new centre-cropped
 * ImageView that Glide fills from the image list and that is sized to match its container. The
 * list passed in is used directly for both the page count and the image lookup.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.milarix.youzhidui.Bean.HomeResponse;
import com.milarix.youzhidui.R;

import java.util.List;

public class Top_Image_Adapter extends StaticPagerAdapter {
    private List<HomeResponse.DataBean.ImgBean> img_list;
    private Context mContext;

    public Top_Image_Adapter(Context context, List<HomeResponse.DataBean.ImgBean> list) {
        mContext = context;
        img_list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a null context no image is loaded and the page stays blank. The catch swallows the
        // IllegalArgumentException that Glide.with throws for a destroyed activity, so the page
        // comes back empty instead of crashing.
        if (mContext != null) {
            try {
                Glide.with(mContext)
                        .load(img_list.get(position).getImg()).
                        apply(new RequestOptions().
                                placeholder(R.mipmap.local_image).
                                error(R.mipmap.local_image))
                        .into(view);
            } catch (IllegalArgumentException e) {
            }
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public int getCount() {
        // The list has to be non-null here. An empty list yields no pages.
        return img_list.size();
    }
}
