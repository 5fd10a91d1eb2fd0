/*
 * Shows each feedback type name as plain text; the feedback log adapter uses it for its horizontal
 * nested list.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.R;

public class FeedBackLogTypeAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public FeedBackLogTypeAdapter(Context context,int res) {
        super(res);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_type,item);
    }
}
