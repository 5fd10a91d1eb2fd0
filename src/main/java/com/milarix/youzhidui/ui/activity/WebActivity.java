/*
 * Shows a web page in a WebView. The from extra becomes the toolbar title, the url extra is loaded
 * once the views are ready, and the WebView is destroyed together with the activity.
 */
package com.milarix.youzhidui.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;

/**
 * 网页（游戏）页：标题为 "from"，加载 "url"
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.web_content)
    WebView web_content;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getIntent().getStringExtra("from"));
        WebSettings webSettings = web_content.getSettings();
        // Pages that run scripts or use DOM storage need both settings; with either one off, such
        // pages cannot run their scripts or keep their stored state.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open in this view, not in a browser.
        web_content.setWebViewClient(new WebViewClient());
        web_content.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // After destroy the WebView must not be used again, so nothing that runs after onDestroy
        // may touch web_content.
        web_content.destroy();
        super.onDestroy();
    }
}
