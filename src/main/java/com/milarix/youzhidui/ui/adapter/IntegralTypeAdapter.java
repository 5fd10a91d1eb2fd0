/*
 * Renders each points category as a tab label whose look follows the item's isClick flag. Selected
 * items get editsharp02 with white text, others get editsharp with intefral_type01 text. To change
 * the chosen tab, set the flags on the items and notify the adapter so convert runs again.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;

public class IntegralTypeAdapter extends BaseQuickAdapter<IntegralResponse.DataBean.TypeListBean,BaseViewHolder> {
    private Context context;

    public IntegralTypeAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralResponse.DataBean.TypeListBean item) {
        helper.setText(R.id.tv_type,item.getType_name());
        if (item.isClick()){
            helper.setBackgroundRes(R.id.tv_type,R.drawable.editsharp02);
            helper.setTextColor(R.id.tv_type, context.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundRes(R.id.tv_type,R.drawable.editsharp);
            helper.setTextColor(R.id.tv_type,context.getResources().getColor(R.color.intefral_type01));
        }
    }
}
