/*
 * Shows one group member's profile, chosen by the "uid" intent extra, and lets the current user
 * act on it. initViews wires the click handlers, locks the add button, then calls getInfo. The
 * response fills the avatar, nickname, add-button look, ll_jy visibility and switch state, and
 * stores nick and is_f for later taps. Toggling the switch posts doJY or doQXJY. On success each
 * sends an information notification to a fixed group conversation through RongIM, and on a failed
 * result or network error it flips the switch back. addFriend posts a request and only shows a
 * toast with the result.
 */
package com.milarix.youzhidui.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.AddFResponse;
import com.milarix.youzhidui.Bean.GetGroupUserInfoResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class GroupUserInfoActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.sw_jy)
    Switch sw_jy;

    @BindView(R.id.but_add_f)
    Button but_add_f;

    @BindView(R.id.ll_jy)
    LinearLayout ll_jy;

    @BindView(R.id.ll_f)
    LinearLayout ll_f;

    /**
     * The member being shown, taken from the intent in initViews and sent as friend_id or userid
     * in every request; getStringExtra gives null if the extra is absent.
     */
    private String uid = "";

    /**
     * Filled only by a successful getInfo; used as the private chat title and inside the group
     * notification text, so it stays empty until then.
     */
    private String nick = "";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_group_user_info;
    }

    /**
     * Friend flag string from the info response; empty means info has not loaded yet, and ll_f
     * opens a chat only when it is "1".
     */
    private String is_f = "";

    @Override
    protected void initViews() {
        mToolbar.setTitle("成员信息");
        uid = getIntent().getStringExtra("uid");
        // An OnClickListener rather than a change listener, so only user taps send requests; the
        // setChecked calls in the callbacks change state without firing it. By the time onClick
        // runs the switch already shows its new state, so checked leads to doJY and unchecked to
        // doQXJY.
        sw_jy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sw_jy.isChecked()) {
                    showLodingHub("正在禁言");
                    doJY();
                } else {
                    showLodingHub("正在取消");
                    doQXJY();
                }
            }
        });
        but_add_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        });
        ll_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check makes taps before getInfo returns do nothing.
                if (!is_f.equals("")) {
                    if (is_f.equals("1")) {
                        RongIM.getInstance().startPrivateChat(GroupUserInfoActivity.this, uid, nick);
                    }
                }
            }
        });
        // Must come after setOnClickListener, which makes the view clickable again; the button
        // stays inert until getInfo decides whether a request may be sent.
        but_add_f.setClickable(false);
        getInfo(uid);
    }

    /**
     * Posts the current user's stored uid (empty string if none is saved) with the member id. On
     * success the views are updated only while the activity is not finishing; a failed result
     * shows the server message instead.
     */
    private void getInfo(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("friend_id", uid);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/ck_hy", this, map, new JsonCallback<GetGroupUserInfoResponse>() {
            @Override
            public void onSuccess(Response<GetGroupUserInfoResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        Glide.with(GroupUserInfoActivity.this).load(response.body().getData().getF_img()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into(iv_head);
                        tv_nick.setText(response.body().getData().getF_nickname());
                        nick = response.body().getData().getF_nickname();
                        is_f = response.body().getData().getIs_friend();
                        // Example: "1" locks the button and styles it as already friends; any
                        // other value, such as "0", enables it with the login style.
                        if (response.body().getData().getIs_friend().equals("1")) {
                            but_add_f.setClickable(false);
                            but_add_f.setText("已是好友");
                            but_add_f.setBackgroundResource(R.drawable.bg_is_hy);
                            but_add_f.setTextColor(getResources().getColor(R.color.intefral_type01));
                        } else {
                            but_add_f.setClickable(true);
                            but_add_f.setText("添加好友");
                            but_add_f.setBackgroundResource(R.drawable.bg_login);
                            but_add_f.setTextColor(getResources().getColor(R.color.white));
                        }
                        // Is_gl of "1" reveals the row holding the switch; any other value hides
                        // it, so only then can the switch be used.
                        if (response.body().getData().getIs_gl().equals("1")) {
                            ll_jy.setVisibility(View.VISIBLE);
                        } else {
                            ll_jy.setVisibility(View.GONE);
                        }
                        // The mapping is inverted: jy "0" shows the switch checked, any other
                        // value shows it unchecked.
                        if (response.body().getData().getJy().equals("0")) {
                            sw_jy.setChecked(true);
                        } else {
                            sw_jy.setChecked(false);
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GetGroupUserInfoResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Sends the fixed group id and the member id. Success keeps the switch checked and announces
     * the change in the group conversation; a failed result or a network error unchecks it so the
     * switch matches the server again.
     */
    private void doJY() {
        Map<String, String> map = new HashMap<>();
        map.put("groupid", "123456");
        map.put("userid", uid);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/gag_group", this, map, new JsonCallback<AddFResponse>() {
            @Override
            public void onSuccess(Response<AddFResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        cancelHub();
                        sw_jy.setChecked(true);
                        InformationNotificationMessage message = InformationNotificationMessage.obtain("用户"+nick+"已被禁言");
                        Message groupMessage = Message.obtain("123456", Conversation.ConversationType.GROUP, message);
                        // The notification's outcome is ignored in all three callbacks; the server
                        // change stands whether or not the message is delivered.
                        RongIM.getInstance().sendMessage(groupMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                } else {
                    cancelHub();
                    sw_jy.setChecked(false);
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AddFResponse> response) {
                super.onError(response);
                cancelHub();
                sw_jy.setChecked(false);
            }
        });
    }

    /**
     * Same flow as doJY against another endpoint: success leaves the switch unchecked and posts
     * the reverse notice, while a failed result or error checks it again.
     */
    private void doQXJY() {
        Map<String, String> map = new HashMap<>();
        map.put("groupid", "123456");
        map.put("userid", uid);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/rollback", this, map, new JsonCallback<AddFResponse>() {
            @Override
            public void onSuccess(Response<AddFResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        cancelHub();
                        sw_jy.setChecked(false);
                        InformationNotificationMessage message = InformationNotificationMessage.obtain("用户"+nick+"已取消禁言");
                        Message groupMessage = Message.obtain("123456", Conversation.ConversationType.GROUP, message);
                        RongIM.getInstance().sendMessage(groupMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                } else {
                    cancelHub();
                    sw_jy.setChecked(true);
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AddFResponse> response) {
                super.onError(response);
                cancelHub();
                sw_jy.setChecked(true);
            }
        });
    }

    /**
     * Sends the current user's stored uid and the member id; the button is left as it is, so each
     * further tap sends another request.
     */
    private void addFriend() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("friend_id", uid);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/add_fri", this, map, new JsonCallback<AddFResponse>() {
            @Override
            public void onSuccess(Response<AddFResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        ToastUtils.showToast(UIUtils.getContext(), "发送好友请求成功");
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AddFResponse> response) {
                super.onError(response);
            }
        });
    }
}
