/*
 * Binds comment rows for a community post. Each row shows the commenter's avatar, loaded by Glide
 * with a local image used while loading and on error, plus the nickname, creation time and comment
 * text. It keeps no row state and sets no click listeners.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.CommunityPlResponse;
import com.milarix.youzhidui.R;

public class CommunityPlListAdapter extends BaseQuickAdapter<CommunityPlResponse.DataBean, BaseViewHolder> {
    private Context context;
    public CommunityPlListAdapter(Context context,int res) {
        super(res);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPlResponse.DataBean item) {
        Glide.with(context).load(item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate()).into((ImageView) helper.getView(R.id.civ_head));
        helper.setText(R.id.tv_nick,item.getNickname())
                .setText(R.id.tv_time,item.getCreate_time())
                .setText(R.id.tv_content,item.getContent());
    }
}
