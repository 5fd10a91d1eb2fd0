/*
 * Fills each point-record row with its name, creation time and type string, and colours the type
 * text by its leading sign.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.PointDetailResponse;
import com.milarix.youzhidui.R;

public class PointDetailAdapter extends BaseQuickAdapter<PointDetailResponse.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public PointDetailAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointDetailResponse.DataBean.ListBean item) {
        helper
                .setText(R.id.tv_type, item.getName())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_num, item.getType());
        // The type text is shown as the amount, and its first character picks the colour: "+" gets
        // my_point_jia and "-" gets titleTextColor. A value starting with neither sign leaves
        // whatever colour the recycled view last had.
        if (item.getType().startsWith("+")) {
            helper.setTextColor(R.id.tv_num,context.getResources().getColor(R.color.my_point_jia));
        } else if (item.getType().startsWith("-")) {
            helper.setTextColor(R.id.tv_num,context.getResources().getColor(R.color.titleTextColor));
        }
    }
}
