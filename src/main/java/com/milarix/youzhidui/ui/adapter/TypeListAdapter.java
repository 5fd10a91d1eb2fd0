/*
 * Shows category names in a list and highlights the row at adapter position 0. That row gets the
 * home_bom text colour and a visible v_type indicator. Every other row uses titleTextColor with
 * the indicator hidden.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;

public class TypeListAdapter extends BaseQuickAdapter<IntegralResponse.DataBean.TypeListBean, BaseViewHolder> {
    private Context context;

    public TypeListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralResponse.DataBean.TypeListBean item) {
        helper
                .setText(R.id.tv_type_name, item.getType_name());
        // The highlight depends only on the row's position, not on any field of the item.
        // INVISIBLE rather than GONE keeps the indicator's space reserved on unhighlighted rows.
        if (helper.getAdapterPosition() == 0) {
            helper.setTextColor(R.id.tv_type_name, context.getResources().getColor(R.color.home_bom));
            helper.getView(R.id.v_type).setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_type_name, context.getResources().getColor(R.color.titleTextColor));
            helper.getView(R.id.v_type).setVisibility(View.INVISIBLE);
        }
    }
}
