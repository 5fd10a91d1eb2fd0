/*
 * Lists incoming friend requests with avatar and nickname. Depending on the request status, a row
 * shows either the accept and reject buttons or a result label. The tv_zt field only holds the
 * label view of the last bound row.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.NewFriendResponse;
import com.milarix.youzhidui.R;

public class NewFriendAdapter extends BaseQuickAdapter<NewFriendResponse.DataBean,BaseViewHolder> {
    private Context context;
    private TextView tv_zt;


    public NewFriendAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFriendResponse.DataBean item) {
        tv_zt = helper.getView(R.id.tv_zt);

        Glide.with(context).load(item.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.local_image) //加载过程中显示的图片
                        .error(R.mipmap.local_image) //加载异常时显示的图片
                        .dontAnimate())
                .into((ImageView) helper.getView(R.id.iv_feiend));
        helper.setText(R.id.tv_feiend_name,item.getNickname());
        // Status "0" is a pending request and shows both buttons. "1" and "2" hide them and show
        // 已同意 or 已拒绝. Status must be non-null, and any other value changes none of these views,
        // leaving what a recycled row last had.
        if (item.getStatus().equals("0")){
            helper.getView(R.id.but_accept).setVisibility(View.VISIBLE);
            helper.getView(R.id.but_reject).setVisibility(View.VISIBLE);
            tv_zt.setVisibility(View.GONE);
        }else if(item.getStatus().equals("1")){
            helper.getView(R.id.but_accept).setVisibility(View.GONE);
            helper.getView(R.id.but_reject).setVisibility(View.GONE);
            tv_zt.setVisibility(View.VISIBLE);
            tv_zt.setText("已同意");
        }else if (item.getStatus().equals("2")){
            helper.getView(R.id.but_accept).setVisibility(View.GONE);
            helper.getView(R.id.but_reject).setVisibility(View.GONE);
            tv_zt.setVisibility(View.VISIBLE);
            tv_zt.setText("已拒绝");
        }
        // Both buttons are registered on every bind, but as GONE views they can only be tapped in
        // the pending state. The handler tells them apart by view id.
        helper.addOnClickListener(R.id.but_accept);
        helper.addOnClickListener(R.id.but_reject);

    }
}
