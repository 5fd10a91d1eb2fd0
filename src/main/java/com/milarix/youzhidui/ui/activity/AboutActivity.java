/*
 * Shows one of three server-provided HTML pages in a WebView: about us, user agreement and privacy
 * policy, or newcomer rules. The "from" intent extra picks which page. initViews turns on
 * JavaScript, sets the toolbar title and sends one POST. On success the returned content is
 * prefixed with a style block and loaded into the WebView; otherwise the server's message is shown
 * as a toast. The back key and the toolbar home button first step back through WebView history and
 * only then leave.
 */
package com.milarix.youzhidui.ui.activity;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.AboutResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.web_content)
    WebView web_content;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        web_content.getSettings().setJavaScriptEnabled(true);
        // The "from" extra must be present, because getStringExtra returns null when it is missing
        // and calling equals on null throws NullPointerException. A value other than "1", "0" or
        // "2" leaves both the title and the page unset.
        if (getIntent().getStringExtra("from").equals("1")) {
            mToolbar.setTitle("关于我们");
            getAboutUs();
        } else if (getIntent().getStringExtra("from").equals("0")) {
            mToolbar.setTitle("用户协议与隐私政策");
            getAgreement();
        } else if (getIntent().getStringExtra("from").equals("2")) {
            mToolbar.setTitle("新手规则");
            getNewcomerRules();
        }
    }

    private void getAboutUs() {
        Map<String, String> map = new HashMap<>();
        // The saved uid is sent, or an empty string if none is stored. Of the three requests, only
        // the about-us request sends any parameters.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/about", this, map, new JsonCallback<AboutResponse>() {

            @Override
            public void onSuccess(Response<AboutResponse> response) {
                if (response.body().isSucc()) {
                    // The prepended CSS caps images at 100% of the view width with automatic
                    // height, so wide images shrink to fit and keep their proportions. With a null
                    // base URL, relative links in the content have nothing to resolve against.
                    web_content.loadDataWithBaseURL(null, "<style>\n" +
                            "img{\n" +
                            " max-width:100%;\n" +
                            "height:auto\n" +
                            "}\n" +
                            "</style>" + response.body().getData().getContent(), "text/html", "utf-8", null);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AboutResponse> response) {
                // Failures go only to JsonCallback's own handling, with no toast here, and the
                // WebView stays blank.
                super.onError(response);
            }
        });
    }

    private void getAgreement() {
        // Sends an empty parameter map. Success and failure handling match getAboutUs.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/xy", this, new HashMap<>(), new JsonCallback<AboutResponse>() {

            @Override
            public void onSuccess(Response<AboutResponse> response) {
                if (response.body().isSucc()) {
                    web_content.loadDataWithBaseURL(null, "<style>\n" +
                            "img{\n" +
                            " max-width:100%;\n" +
                            "height:auto\n" +
                            "}\n" +
                            "</style>" + response.body().getData().getContent(), "text/html", "utf-8", null);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AboutResponse> response) {
                super.onError(response);
            }
        });
    }

    private void getNewcomerRules() {
        // Same flow as getAgreement, against the newcomer-rules endpoint.
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/xsgz", this, new HashMap<>(), new JsonCallback<AboutResponse>() {

            @Override
            public void onSuccess(Response<AboutResponse> response) {
                if (response.body().isSucc()) {
                    web_content.loadDataWithBaseURL(null, "<style>\n" +
                            "img{\n" +
                            " max-width:100%;\n" +
                            "height:auto\n" +
                            "}\n" +
                            "</style>" + response.body().getData().getContent(), "text/html", "utf-8", null);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AboutResponse> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the WebView has history, so links followed inside the
        // page unwind one step per press before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_content.canGoBack()) {
            web_content.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back key: it goes back in the page history
                // first and finishes the activity only when there is no history left.
                if (web_content.canGoBack()) {
                    web_content.goBack();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
