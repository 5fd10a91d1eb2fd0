/*
 * Shows each product attribute string as plain text in one row, with no images or click handling.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.R;

public class GoodsDetailAttAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public GoodsDetailAttAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_att,item);
    }
}
