/*
 * Lays out community posts as cards of equal width, with each cover's height following its image's
 * aspect ratio. The constructor computes the card width once from the screen size. convert reuses
 * that width for every row to size the cover before Glide loads into it, then fills the text,
 * avatar and like icon. Taps on the like area are forwarded to the host as child clicks.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.CommunityResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.DensityUtil;

public class CommunityAdapter extends BaseQuickAdapter<CommunityResponse.DataBean, BaseViewHolder> {
    private Context context;
    private int width, height;

    public CommunityAdapter(Context context, int res) {
        super(res);
        this.context = context;
        // Two columns with three 5dp gaps. On a 1080px screen at density 3 the gaps total 45px, so
        // width = (1080 - 45) / 2 = 517.
        width = (Resources.getSystem().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 5) * 3) / 2;
        height =  Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityResponse.DataBean item) {
        //设置高度
        ImageView iv = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        String imageWidth = item.getWidth();
        String imageHeight = item.getHeight();
        // If either dimension is missing, the cover falls back to a square of the card width.
        if (TextUtils.isEmpty(imageWidth) || TextUtils.isEmpty(imageHeight)) {
            layoutParams.height = width;
            layoutParams.width = width;
        } else {
            // Scales height by the image's ratio: a 1000 by 1500 image on a 517px card gives 517 /
            // 1000 * 1500 = 775. A non-numeric string throws NumberFormatException.
            layoutParams.height = (int) (((float) width / (Float.parseFloat(imageWidth))) * (Float.parseFloat(imageHeight)));
            layoutParams.width = width;
        }
        iv.setLayoutParams(layoutParams);
        // Only the first image is loaded, and override makes Glide decode it at the computed cover
        // size.
        if (item.getImg().size() > 0) {
            Glide.with(context).load(item.getImg().get(0)).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate().override(layoutParams.width,layoutParams.height)).into((ImageView) helper.getView(R.id.iv_cover));
        }
        // Appending "" turns each value, null included, into text.
        helper.setText(R.id.tv_img_num, item.getCount() + "")
                .setText(R.id.tv_content, item.getContent() + "")
                .setText(R.id.tv_nick, item.getNickname() + "")
                .setText(R.id.tv_zan_num, item.getZan() + "");
        Glide.with(context).load(item.getT_img()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate().override(layoutParams.width,layoutParams.height)).into((ImageView) helper.getView(R.id.civ_head));
        // Picks one of the two like icons by whether is_zan equals "1".
        if (item.getIs_zan().equals("1")){
            helper.setBackgroundRes(R.id.iv_zan,R.mipmap.sq_icon_dz_default);
        }else {
            helper.setBackgroundRes(R.id.iv_zan,R.mipmap.sq_icon_dz_selected);
        }
        helper.addOnClickListener(R.id.ll_zan);
    }
}
