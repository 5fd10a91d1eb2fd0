/*
 * Shows a friend's avatar and nickname and lets the user toggle two per-friend chat settings
 * through the RongIM client: message notifications and blacklisting. initViews reads the friend id
 * from the intent extra "uid" and queries both statuses asynchronously to set the switches. It
 * then attaches click listeners that push a switch's new state to RongIM and finally requests the
 * profile from the backend. Each toggle's onError sets its switch back to the opposite of what the
 * user chose. Every one of these calls reads the uid field, which is set first.
 */
package com.milarix.youzhidui.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.MyInfoResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 好友设置
 */
public class FriendInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.sw_xx)
    Switch sw_xx;
    @BindView(R.id.sw_black)
    Switch sw_black;

    /**
     * Friend id from the launching intent, used by every RongIM call and the profile request;
     * getStringExtra leaves it null when the intent has no "uid" extra.
     */
    private String uid = "";
    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_friend_info;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("设置");
        uid = getIntent().getStringExtra("uid");
        // The status query is asynchronous, so the switch shows its layout default until onSuccess
        // runs.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                LogUtils.v("",conversationNotificationStatus.getValue()+"");
                // Status value 0 checks the switch and 1 unchecks it; any other value leaves the
                // switch as it was.
                if (conversationNotificationStatus.getValue() == 0) {
                    sw_xx.setChecked(true);
                } else if (conversationNotificationStatus.getValue() == 1) {
                    sw_xx.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code is appended to the toast text, and the switch keeps whatever
                // state it had.
                ToastUtils.showToast(getApplicationContext(), "获取消息提醒设置失败"+errorCode);
            }
        });

        RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                // The blacklist status uses the same mapping: 0 checks the switch and 1 unchecks
                // it.
                if (blacklistStatus.getValue() == 0) {
                    sw_black.setChecked(true);
                } else if (blacklistStatus.getValue() == 1) {
                    sw_black.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showToast(getApplicationContext(), "获取拉黑设置失败"+errorCode);
            }
        });

        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // made from the RongIM callbacks do not start another update.
        sw_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Switch toggles itself before onClick runs, so isChecked is the state the
                // user just chose: checked asks for DO_NOT_DISTURB and unchecked asks for NOTIFY.
                if (sw_xx.isChecked()) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                            new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    sw_xx.setChecked(true);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showToast(getApplicationContext(), "设置失败"+errorCode);
                                    // On failure the switch goes back to unchecked, undoing the
                                    // user's toggle.
                                    sw_xx.setChecked(false);
                                }
                            });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid, Conversation.ConversationNotificationStatus.NOTIFY,
                            new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    sw_xx.setChecked(false);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showToast(getApplicationContext(), "设置失败"+errorCode);
                                    // On failure the switch goes back to checked.
                                    sw_xx.setChecked(true);
                                }
                            });
                }
            }
        });

        sw_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as the notification switch: checked adds uid to the
                // blacklist, unchecked removes it, and each onError restores the opposite state.
                if (sw_black.isChecked()) {
                    RongIM.getInstance().addToBlacklist(uid, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            sw_black.setChecked(true);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showToast(getApplicationContext(), "设置失败"+errorCode);
                            sw_black.setChecked(false);
                        }
                    });
                } else {
                    RongIM.getInstance().removeFromBlacklist(uid, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            sw_black.setChecked(false);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtils.showToast(getApplicationContext(), "设置失败"+errorCode);
                            sw_black.setChecked(true);
                        }
                    });
                }
            }
        });
        // The profile request starts only after both switches are wired up.
        getInfo(uid);

    }

    /**
     * Posts the friend id to the profile endpoint and fills the avatar and nickname from the
     * returned data.
     */
    private void getInfo(String uid) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        OkGoUtil.postRequest("https://www.app-backend.example/index.php?s=/Home/App/my", this, map, new JsonCallback<MyInfoResponse>() {
            @Override
            public void onSuccess(Response<MyInfoResponse> response) {
                // The isFinishing check stops Glide from starting with an activity that is already
                // closing; when isSucc is false nothing on screen changes.
                if (response.body().isSucc() && !isFinishing()) {
                    // The avatar is cropped to a circle, and the same default image is shown while
                    // loading and if loading fails.
                    Glide.with(FriendInfoActivity.this).load(response.body().getData().getImg())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into(iv_head);
                    tv_nick.setText(response.body().getData().getNickname());

                }
            }

            @Override
            public void onError(Response<MyInfoResponse> response) {
                // Only the JsonCallback default error handling runs, so the avatar and nickname
                // keep their layout values.
                super.onError(response);
            }
        });
    }
}
