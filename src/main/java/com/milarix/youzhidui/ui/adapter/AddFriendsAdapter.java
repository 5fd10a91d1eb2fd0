/*
 * Binds rows for adding friends: a circle-cropped avatar, the nickname, the mobile number and an
 * add button whose visibility follows the is_hy flag. Taps on that button reach the host through
 * the adapter's item-child click listener.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.AddFriendsResponse;
import com.milarix.youzhidui.R;

public class AddFriendsAdapter extends BaseQuickAdapter<AddFriendsResponse.DataBean, BaseViewHolder> {
    private Context context;
    public AddFriendsAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFriendsResponse.DataBean item) {
        Glide.with(mContext).load(item.getImg()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick,item.getNickname()).
                setText(R.id.tv_remack,item.getMobile());
        // When is_hy is "1" the button is hidden with INVISIBLE, so its space stays in the row. A
        // null flag throws on equals.
        if (item.getIs_hy().equals("1")){
            helper.getView(R.id.but_add).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.but_add).setVisibility(View.VISIBLE);
        }
        // Registers the button id so the host receives the child click together with the row
        // position.
        helper.addOnClickListener(R.id.but_add);
    }
}
