/*
 * Hosts the customer-service chat. initViews places the conversation built by
 * KF_Fragment.serviceChat in the ll_fragment container. The back key is offered to that
 * conversation first, and the screen closes only if the conversation does not take it.
 */
package com.milarix.youzhidui.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.fragment.KF_Fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 在线客服会话页：与客服 "service" 的会话（web_content 由 _ViewBinding 绑定；没有网页交给本页，保持隐藏）
 */
public class RongKFMsgActivity extends BaseActivity {
    @BindView(R.id.web_content)
    WebView web_content;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_rong_kf_msg;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("在线客服");
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, KF_Fragment.serviceChat(this)).commit();
    }

    @Override
    public void onBackPressedSupport() {
        // The cast holds because initViews only ever puts a ConversationFragment in ll_fragment.
        // The null check covers a back press that comes before the commit has run, since commit is
        // not immediate.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
        if (fragment == null || !fragment.onBackPressed()) {
            finish();
        }
    }
}
