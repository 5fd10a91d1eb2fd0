/*
 * Binds game list rows. Glide loads the cover through GlideRoundTransform with placeholder and
 * error images, then the name, short description and accumulated-points label are set. The play
 * button is registered as a child click, so the host handles the tap with the row position.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.GameListResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.GlideRoundTransform;

public class GameAdapter extends BaseQuickAdapter<GameListResponse.DataBean, BaseViewHolder> {
    private Context context;
    public GameAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListResponse.DataBean item) {
        Glide.with(mContext).
                load(item.getImg()).
                apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5)).placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate()).
                into((ImageView) helper.getView(R.id.iv_game));
        helper.setText(R.id.tv_game_name,item.getName())
                .setText(R.id.tv_game_doc,item.getSimple())
                .setText(R.id.tv_potin,"累计优质豆："+item.getSum_point());
        helper.addOnClickListener(R.id.but_go_play);
    }
}
