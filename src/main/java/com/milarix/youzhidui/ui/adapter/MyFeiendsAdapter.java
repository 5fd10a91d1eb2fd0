/*
 * Shows friends as rows with a round avatar, nickname and remark name, and wires the edit and
 * delete buttons as child clicks.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.MyFeiendsResponse;
import com.milarix.youzhidui.R;

public class MyFeiendsAdapter extends BaseQuickAdapter<MyFeiendsResponse.DataBean,BaseViewHolder> {
    private Context context;

    public MyFeiendsAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeiendsResponse.DataBean item) {
        // The avatar is circle-cropped and falls back to img_tx while loading or on error. It
        // loads through mContext, the field inherited from BaseQuickAdapter, not the constructor's
        // context.
        Glide.with(mContext)
                .load(item.getImg())
                .apply(RequestOptions
                        .circleCropTransform()
                        .placeholder(R.mipmap.img_tx) //加载过程中显示的图片
                        .error(R.mipmap.img_tx))//加载异常时显示的图片
                .into((ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_nick, item.getNickname())
                .setText(R.id.tv_remack,"备注名："+item.getRemark());
        // Registering these ids sends taps to the adapter's item-child click listener, where the
        // caller tells edit from delete by view id.
        helper.addOnClickListener(R.id.ib_edit);
        helper.addOnClickListener(R.id.ib_del);
    }
}
