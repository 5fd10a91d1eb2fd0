/*
 * Shows a grid of picked images plus an add tile, each cell a quarter of the screen width after
 * 60dp is taken off. Items of type "0" render the fixed img_sele icon, and the others load their
 * path. Both kinds get rounded corners. The delete button is visible only on real images, and its
 * clicks go through the base adapter's child-click mechanism so the hosting screen learns which
 * row was tapped.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.MyImageBean;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.GlideRoundTransform;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SeleImageAdapter extends BaseQuickAdapter<MyImageBean, BaseViewHolder> {
    private Context context;

    public SeleImageAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyImageBean item) {
        ViewGroup.LayoutParams params = helper.getView(R.id.iv_image).getLayoutParams();
        // For example, a 1080px screen at density 3 makes dp2px(60) equal 180, so each cell is
        // (1080-180)/4 = 225px. The integer division drops any remainder.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(60)) / 4;
        params.width = width;
        helper.getView(R.id.iv_image).setLayoutParams(params);
        // getType() has to be non-null, because equals is called on it. Type "0" selects the local
        // icon instead of a path.
        if (item.getType().equals("0")) {
            Glide.with(context).
                    load(R.mipmap.img_sele)
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(context, 5))
                            .dontAnimate())
                    .into((ImageView) helper.getView(R.id.iv_image));
            // Hiding the button here and showing it in the other branch keeps recycled rows from
            // carrying over the wrong visibility.
            helper.getView(R.id.btn_delete_photo).setVisibility(View.GONE);
        } else {

            Glide.with(context)
                    .load(item.getPath())
                    .apply(new RequestOptions().
                            transform(new GlideRoundTransform(context, 5))
                            .placeholder(R.mipmap.local_image)
                            .error(R.mipmap.local_image)
                            .dontAnimate())
                    .into((ImageView) helper.getView(R.id.iv_image));
            helper.getView(R.id.btn_delete_photo).setVisibility(View.VISIBLE);

        }
        // The child click is registered on every row, including the add tile whose button is gone,
        // so an item-child click listener on the adapter receives taps with the row position.
        helper.addOnClickListener(R.id.btn_delete_photo);

    }
}
