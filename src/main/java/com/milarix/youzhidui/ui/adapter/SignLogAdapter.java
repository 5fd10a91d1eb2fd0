/*
 * Lists past check-in records, each showing the awarded point count with a "+" prefix and a fixed
 * suffix, along with the record's creation time.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.SignPageResponse;
import com.milarix.youzhidui.R;

public class SignLogAdapter extends BaseQuickAdapter<SignPageResponse.DataBean.SignListBean, BaseViewHolder> {


    private Context context;

    public SignLogAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignPageResponse.DataBean.SignListBean item) {
        // A point value of 5 makes the first label read "+5" followed by the suffix. Neither value
        // is formatted or checked for null.
        helper
                .setText(R.id.tv_yb, "+" + item.getPoint() + "优质豆")
                .setText(R.id.tv_time, item.getCreate_time());

    }
}
