/*
 * Draws one cell per day of a check-in strip. The background of iv_qd switches between icon_yqd
 * and icon_wqd according to isIs_qd, and the day text is shown with it.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.SignDayResponse;
import com.milarix.youzhidui.R;

public class SignDayAdapter extends BaseQuickAdapter<SignDayResponse, BaseViewHolder> {

    private Context context;

    public SignDayAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignDayResponse item) {
        // Both branches set the background, so a recycled cell never keeps the other state's icon.
        if (item.isIs_qd()) {
            helper.setBackgroundRes(R.id.iv_qd, R.mipmap.icon_yqd);
        } else {
            helper.setBackgroundRes(R.id.iv_qd, R.mipmap.icon_wqd);
        }
        helper.setText(R.id.tv_day, item.getDay());
    }

}
