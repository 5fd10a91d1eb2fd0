/*
 * Binds message rows: the time and summary text come from the item, and the icon, title and title
 * colour are chosen from the item's type. Type "1" gets one fixed style, and every other value
 * gets the second.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.XTMsgResponse;
import com.milarix.youzhidui.R;

public class XTMsgAdapter extends BaseQuickAdapter<XTMsgResponse.DataBean, BaseViewHolder> {
    private Context context;

    public XTMsgAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, XTMsgResponse.DataBean item) {

        helper
                .setText(R.id.tv_msg_time, item.getCreate_time())
                .setText(R.id.tv_msg_content, item.getSimple());
        // Any type other than "1" falls into the else style, and a null type throws because equals
        // is called on it. Each branch sets the icon, title and colour, so recycled rows are fully
        // overwritten.
        if (item.getType().equals("1")) {
            helper.setBackgroundRes(R.id.iv_msg, R.mipmap.zt_msg_icon_xttz);
            helper.setText(R.id.tv_msg_title, "系统通知");
            helper.setTextColor(R.id.tv_msg_title, context.getResources().getColor(R.color.xtmsg));
        } else {
            helper.setBackgroundRes(R.id.iv_msg, R.mipmap.zt_msg_icon_jf);
            helper.setText(R.id.tv_msg_title, "优质豆领取成功");
            helper.setTextColor(R.id.tv_msg_title, context.getResources().getColor(R.color.jfmsg));
        }
    }
}
