/*
 * Shows the system message list: it sets the title and places an XTMsgFragment, created with an
 * empty argument, in ll_fragment.
 */
package com.milarix.youzhidui.ui.activity;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.fragment.XTMsgFragment;

/**
 * 系统消息：XTMsgFragment 列出全部系统消息（is_ready 为空，不分已读未读）
 */
public class XTMsgActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_xt_msg;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("系统消息");
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, XTMsgFragment.newInstance("")).commit();
    }
}
