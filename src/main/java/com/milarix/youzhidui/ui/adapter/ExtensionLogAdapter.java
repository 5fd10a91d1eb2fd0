/*
 * Binds referral log rows: the nickname, the registration time after a label, the mobile number
 * and a count, plus two markers set from string flags.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.ExtensionLogResponse;
import com.milarix.youzhidui.R;

public class ExtensionLogAdapter extends BaseQuickAdapter<ExtensionLogResponse.DataBean, BaseViewHolder> {
    private Context context;
    public ExtensionLogAdapter(Context context,int res) {
        super(res);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ExtensionLogResponse.DataBean item) {
        helper.setText(R.id.tv_name,item.getNickname())
                .setText(R.id.tv_zc_time,"注册时间："+item.getReg_time())
                .setText(R.id.tv_tel,item.getMobile())
                .setText(R.id.tv_fan_num,item.getCount());
        // Shows "是" only when is_true equals "3". Every other value shows "否", and a null value
        // throws.
        if (item.getIs_true().equals("3")){
            helper.setText(R.id.tv_is_sm,"是");
        }else {
            helper.setText(R.id.tv_is_sm,"否");
        }
        // GONE removes the VIP icon's space when is_member is not "1", so the rest of the row
        // reflows.
        if (item.getIs_member().equals("1")){
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
    }
}
