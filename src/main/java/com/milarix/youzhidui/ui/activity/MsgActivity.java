/*
 * A message center screen that embeds RongCloud's ConversationListFragment in ll_fragment above a
 * system-message summary row filled from the server. initViews builds the conversation list URI,
 * commits the fragment and calls getInfo. onRestart calls getInfo again, so returning from
 * XTMsgActivity or any other screen refreshes the summary. getInfo posts the stored uid and fills
 * the time, the summary text and the unread dot.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.NewMsgResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.tv_xt_time)
    TextView tv_xt_time;
    @BindView(R.id.tv_xt_content)
    TextView tv_xt_content;
    @BindView(R.id.iv_xt_dian)
    ImageView iv_xt_dian;
    @BindView(R.id.ll_xt_msg)
    LinearLayout ll_xt_msg;
    @BindView(R.id.tv_gg_time)
    TextView tv_gg_time;
    @BindView(R.id.tv_gg_content)
    TextView tv_gg_content;
    @BindView(R.id.iv_gg_dian)
    ImageView iv_gg_dian;
    @BindView(R.id.ll_gg_msg)
    LinearLayout ll_gg_msg;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initViews() {

        mToolbar.setTitle("消息");

        ConversationListFragment fragment = new ConversationListFragment();
        // The URI is built from the app's package name and the conversationlist path, with one
        // query parameter per conversation type, and is set on the fragment before the transaction
        // adds it.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in ll_fragment. commit is asynchronous, so the
        // fragment is attached after initViews returns.
        transaction.replace(R.id.ll_fragment, fragment);
        transaction.commit();

        getInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart runs only when coming back to this stopped activity, not on first launch, so
        // together with the call in initViews each visit loads fresh data.
        getInfo();

    }

    @OnClick({R.id.ll_xt_msg, R.id.ll_gg_msg})
    public void onViewClicked(View view) {
        // Clicks on ll_gg_msg reach this method too but match no case, so only ll_xt_msg opens a
        // screen.
        switch (view.getId()) {
            case R.id.ll_xt_msg:
                startActivity(new Intent(this,XTMsgActivity.class));
                break;
        }
    }

    private void getInfo(){
        Map<String, String> params = new HashMap<>();
        // If no uid has been stored, an empty string is sent.
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/new_message", this, params, new JsonCallback<NewMsgResponse>() {
            @Override
            public void onSuccess(Response<NewMsgResponse> response) {
                if (response.body().isSucc()) {
                    tv_xt_time.setText(response.body().getData().getCreate_time());
                    tv_xt_content.setText(response.body().getData().getSimple());

                    // The dot shows only when count is neither "" nor "0": "3" shows it, while "0"
                    // or "" hides it.
                    if (!response.body().getData().getCount().equals("")&&!response.body().getData().getCount().equals("0")) {
                        iv_xt_dian.setVisibility(View.VISIBLE);
                    }else {
                        iv_xt_dian.setVisibility(View.GONE);
                    }

                } else {
                    // On failure the server message is shown as a toast and the views keep
                    // whatever they showed before.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewMsgResponse> response) {
                super.onError(response);
            }
        });
    }
}
