/*
 * Shows one message or article in detail. initViews reads an id and a "from" flag from the
 * launching intent and uses the flag to pick one of two detail endpoints. getDetail then posts the
 * id and fills the title, the time and a WebView with the returned HTML. The flag is checked again
 * in the success callback to choose between the name and title fields, and each successful load
 * also posts a MsgEvent on the default EventBus so subscribers can react.
 */
package com.milarix.youzhidui.ui.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.MsgDetailResponse;
import com.milarix.youzhidui.Event.MsgEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.web_content)
    WebView web_content;
    /**
     * Sent as the request's only parameter; stays empty until initViews reads it from the intent.
     */
    private String id = "";
    private String from = "";
    /**
     * Placeholder endpoint; initViews always overwrites it from the "from" flag before getDetail
     * runs.
     */
    private String url = "https://api.example/index.php?s=/Home/App/message_detail";
    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        // "0" selects the message endpoint; any other value, such as "1", selects the article
        // endpoint.
        if (from.equals("0")) {
            url = "https://api.example/index.php?s=/Home/App/message_detail";
        }else {
            url = "https://api.example/index.php?s=/Home/App/article_detail";
        }
        mToolbar.setTitle("消息详情");
        WebSettings webSettings = web_content.getSettings();
        // Lets scripts inside the loaded HTML content run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // Must come after id and url are set, since the request reads both.
        getDetail();
    }

    private void getDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        OkGoUtil.postRequest(url, this, params, new DialogCallback<MsgDetailResponse>(this) {

            @Override
            public void onSuccess(Response<MsgDetailResponse> response) {
                // When isSucc is false, the server's own message is shown as a toast and the views
                // stay empty.
                if (response.body().isSucc()) {
                    // Skips view updates when the response arrives after the activity has started
                    // finishing.
                    if (!isFinishing()) {
                        // The event carries an empty string; only its arrival signals that a
                        // detail was loaded.
                        EventBus.getDefault().post(new MsgEvent(""));
                        if (from.equals("0")) {
                            tv_title.setText(response.body().getData().getName());
                        } else {
                            tv_title.setText(response.body().getData().getTitle());
                        }

                        tv_time.setText(response.body().getData().getCreate_time());
                        // The prepended style caps images at the WebView width with proportional
                        // height, so wide images in the content shrink instead of overflowing.
                        web_content.loadDataWithBaseURL(null, "<style>\n" +
                                "img{\n" +
                                " max-width:100%;\n" +
                                "height:auto\n" +
                                "}\n" +
                                "</style>"+response.body().getData().getContent(),"text/html","utf-8",null);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<MsgDetailResponse> response) {
                // Calls the parent callback's error handling before showing this screen's own
                // failure toast.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取失败");
            }
        });
    }

    @Override
    protected int getChildInflateLayout() {
        // Layout the base class inflates as this screen's content.
        return R.layout.activity_msg_detail;
    }
}
