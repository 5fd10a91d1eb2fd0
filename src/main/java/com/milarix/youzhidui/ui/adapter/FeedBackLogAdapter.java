/*
 * Binds feedback history rows: the content and time, a status label coloured by state, and a
 * horizontal nested list of type names. Each convert builds a fresh LinearLayoutManager and
 * FeedBackLogTypeAdapter for the row's inner RecyclerView. It then hands that adapter the row's
 * type_name list through replaceData.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.FeedBackLogResponse;
import com.milarix.youzhidui.R;

public class FeedBackLogAdapter  extends BaseQuickAdapter<FeedBackLogResponse.DataBean, BaseViewHolder> {
    private Context context;
    private RecyclerView rv_type;
    private FeedBackLogTypeAdapter feedBackLogTypeAdapter;
    public FeedBackLogAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackLogResponse.DataBean item) {
        rv_type = helper.getView(R.id.rv_type);
        helper.setText(R.id.tv_content,item.getContent()).setText(R.id.tv_time,item.getCreate_time());
        // The three known states each set a label and colour. Any other value leaves tv_cn as it
        // was after the holder's previous bind, and a null state throws on equals.
        if (item.getState().equals("未处理")){
            helper.setText(R.id.tv_cn,"未处理");
            helper.setTextColor(R.id.tv_cn,mContext.getResources().getColor(R.color.feedbacktype));
        }else if (item.getState().equals("已采纳")){
            helper.setText(R.id.tv_cn,"已采纳");
            helper.setTextColor(R.id.tv_cn,mContext.getResources().getColor(R.color.home_bom_01));
        }else if (item.getState().equals("未采纳")){
            helper.setText(R.id.tv_cn,"未采纳");
            helper.setTextColor(R.id.tv_cn,mContext.getResources().getColor(R.color.feedbacktype));
        }
        // Building a new manager and adapter on each bind swaps out whatever a recycled row held,
        // so the inner list shows only this item's types.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_type.setLayoutManager(layoutManager);
        feedBackLogTypeAdapter = new FeedBackLogTypeAdapter(context,R.layout.item_feed_back_log_type);
        rv_type.setAdapter(feedBackLogTypeAdapter);
        feedBackLogTypeAdapter.replaceData(item.getType_name());
    }
}
