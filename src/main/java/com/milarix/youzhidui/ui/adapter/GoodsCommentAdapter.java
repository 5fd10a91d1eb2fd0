/*
 * Binds product review rows: avatar, nickname, time, text, a star rating and a three-column grid
 * of review images. Each convert creates a new grid adapter for the row's inner RecyclerView.
 * Tapping a grid image starts My_previewActivity with the tapped index under "position" and the
 * whole image list under "nextlist".
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.ui.activity.My_previewActivity;

import java.util.ArrayList;

public class GoodsCommentAdapter extends BaseQuickAdapter<GoodsDetailResponse.DataBean.CommentListBean, BaseViewHolder> {
    private Context context;
    private RatingBar rb_star;
    private RecyclerView rv_image;
    public GoodsCommentAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailResponse.DataBean.CommentListBean item) {
        rb_star = helper.getView(R.id.rb_star);
        rv_image = helper.getView(R.id.rv_image);
        Glide.with(context).load(item.getImg()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_nick,item.getNickname()).setText(R.id.tv_time,item.getCreate_time()).setText(R.id.tv_content,item.getContent());
        // Stars arrive as a string, so "4" gives 4.0 stars, while a non-numeric or null value
        // throws.
        rb_star.setRating(Float.parseFloat(item.getStars()));
        // Fixed size lets the inner list skip re-measuring itself when its adapter contents
        // change.
        rv_image.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        rv_image.setLayoutManager(manager);
        OrderDetailPLImageAdapter imageAdapter = new OrderDetailPLImageAdapter(context,R.layout.item_order_detail_image);
        rv_image.setAdapter(imageAdapter);
        imageAdapter.replaceData(item.getImgg());
        // The listener captures this row's item, so each new inner adapter opens its own images.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context,My_previewActivity.class);
                intent.putExtra("position",position);
                // The cast needs getImgg to return an ArrayList; any other List type throws
                // ClassCastException.
                intent.putStringArrayListExtra("nextlist", (ArrayList<String>) item.getImgg());
                context.startActivity(intent);
            }
        });
    }
}
