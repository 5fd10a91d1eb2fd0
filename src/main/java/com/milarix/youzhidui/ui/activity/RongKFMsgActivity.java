package com.milarix.youzhidui.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * 在线客服会话页：与客服 "service" 的会话；带 "url" 时在 web_content 中打开该链接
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
        ConversationFragment fragment = new ConversationFragment();
        fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase())
                .appendQueryParameter("targetId", "service").build());
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, fragment).commit();
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            web_content.getSettings().setJavaScriptEnabled(true);
            web_content.setWebViewClient(new WebViewClient());
            web_content.setVisibility(View.VISIBLE);
            web_content.loadUrl(url);
        }
    }

    @Override
    public void onBackPressedSupport() {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
        if (fragment == null || !fragment.onBackPressed()) {
            finish();
        }
    }
}
