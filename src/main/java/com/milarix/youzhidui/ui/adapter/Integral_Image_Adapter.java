/*
 * Feeds a RollViewPager banner from a list of image entries. getCount reports the list size, and
 * getView builds a fresh full-size, center-cropped ImageView per page and loads the entry's image
 * with Glide. The list must be non-null, since getCount calls size on it.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;

import java.util.List;

public class Integral_Image_Adapter extends StaticPagerAdapter {
    private Context mContext;
    private List<IntegralResponse.DataBean.ImgListBean> img_list;

    public Integral_Image_Adapter(Context mContext, List<IntegralResponse.DataBean.ImgListBean> img_list) {
        this.mContext = mContext;
        this.img_list = img_list;
    }


    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no context passed in, Glide is skipped and the page comes back as an empty
        // ImageView rather than failing.
        if (mContext!=null){
            Glide.with(mContext)
                    .load(img_list.get(position).getImg())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.local_image)
                            .error(R.mipmap.local_image))
                    .into(view);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    public int getCount() {
        return img_list.size();
    }
}
