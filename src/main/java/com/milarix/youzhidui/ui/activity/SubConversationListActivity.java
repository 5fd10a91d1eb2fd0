/*
 * Shows one aggregated group of conversations. The toolbar title is the type query parameter of
 * the launching URI, and the list fragment draws its rows through SubConversationListAdapterEx.
 */
package com.milarix.youzhidui.ui.activity;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.adapter.SubConversationListAdapterEx;

import io.rong.imkit.fragment.SubConversationListFragment;

/**
 * 聚合会话列表：消息页里聚合显示的一类会话（rong://包名/subconversationlist?type=类型），逐个列出
 */
public class SubConversationListActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViews() {
        // The launching intent must carry a data URI; without one, getData() returns null and this
        // line throws NullPointerException. A URI without a type parameter gives a null title.
        mToolbar.setTitle(getIntent().getData().getQueryParameter("type"));
        SubConversationListFragment fragment = new SubConversationListFragment();
        fragment.setAdapter(new SubConversationListAdapterEx(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, fragment).commit();
    }
}
