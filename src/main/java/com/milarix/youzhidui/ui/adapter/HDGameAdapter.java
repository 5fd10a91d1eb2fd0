/*
 * Binds game tiles with a name and a center-cropped cover, using the same game data as the game
 * list rows but a different caching setup.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.GameListResponse;
import com.milarix.youzhidui.R;

public class HDGameAdapter extends BaseQuickAdapter<GameListResponse.DataBean, BaseViewHolder> {
    private Context context;
    public HDGameAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListResponse.DataBean item) {
        helper.setText(R.id.tv_game_name,item.getName());
        // Skipping the memory cache means each bind decodes again. DiskCacheStrategy.ALL keeps
        // both the downloaded source and the cropped result on disk, so reloads do not need the
        // network.
        Glide.with(context).load(item.getImg()).apply(new RequestOptions().error(R.mipmap.local_image).centerCrop().placeholder(R.mipmap.local_image)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.iv_yx));
    }
}
