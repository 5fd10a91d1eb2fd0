/*
 * Builds the user's profile tab. It registers for EventBus events, then sends three independent
 * POST requests through OkGoUtil. One fills the avatar, nickname, invite code, VIP badge and
 * cached points. The other two fill the customer-service and investment hotline labels. Taps
 * arrive through the ButterKnife-bound onViewClicked. It opens other activities, shows the logout
 * dialog, starts a RongIM customer-service chat, or calls getRZ, which routes on the server's
 * verification status. The state shared across these paths is the points string myjf, written by
 * getInfo and forwarded to GiftIntegralActivity, and mAlertView, reassigned by every dialog path.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.ISRZResponse;
import com.milarix.youzhidui.Bean.MyInfoResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Event.MyEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.AboutActivity;
import com.milarix.youzhidui.ui.activity.BindTelActivity;
import com.milarix.youzhidui.ui.activity.CgPassWordActivity;
import com.milarix.youzhidui.ui.activity.FeedBackActivity;
import com.milarix.youzhidui.ui.activity.GiftIntegralActivity;
import com.milarix.youzhidui.ui.activity.KF_TelActivity;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.ui.activity.MyFriendsActivity;
import com.milarix.youzhidui.ui.activity.MyIntegralActivity;
import com.milarix.youzhidui.ui.activity.MyOrderActivity;
import com.milarix.youzhidui.ui.activity.MyRZActivity;
import com.milarix.youzhidui.ui.activity.MyRZPayActivity;
import com.milarix.youzhidui.ui.activity.SetActivity;
import com.milarix.youzhidui.utils.JyUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.utils.getJYResultCallBack;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {


    /**
     * ButterKnife injects these views from the fragment_my layout by id; the network callbacks
     * below write into several of them.
     */
    @BindView(R.id.ll_out_login)
    LinearLayout ll_out_login;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_is_vip)
    ImageView iv_is_vip;

    @BindView(R.id.tv_nicke)
    TextView tv_nicke;
    @BindView(R.id.tv_yqm)
    TextView tv_yqm;
    @BindView(R.id.ll_my_jf)
    LinearLayout ll_my_jf;
    @BindView(R.id.ll_my_jf_dh)
    LinearLayout ll_my_jf_dh;
    @BindView(R.id.ll_rz)
    LinearLayout ll_rz;
    @BindView(R.id.ll_zsrx)
    LinearLayout ll_zsrx;
    @BindView(R.id.ll_kfrx)
    LinearLayout ll_kfrx;
    @BindView(R.id.ll_cg_password)
    LinearLayout ll_cg_password;
    @BindView(R.id.ll_tel_bind)
    LinearLayout ll_tel_bind;
    @BindView(R.id.ll_feed_back)
    LinearLayout ll_feed_back;
    @BindView(R.id.ll_about_us)
    LinearLayout ll_about_us;

    @BindView(R.id.tv_kfrx)
    TextView tv_kfrx;
    @BindView(R.id.tv_zsrx)
    TextView tv_zsrx;
    @BindView(R.id.ll_my_hy)
    LinearLayout ll_my_hy;
    @BindView(R.id.ll_kf)
    LinearLayout ll_kf;
    @BindView(R.id.but_give_jf)
    Button but_give_jf;

    /**
     * Creates the fragment with no arguments bundle; it needs no launch parameters.
     */
    public static MyFragment newInstance() {
        return new MyFragment();
    }

    /*fragment是否可见*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call stores the new hint, so getUserVisibleHint on the next line reflects
        // isVisibleToUser.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {

            if (mContext != null) {
            }
        }
    }

    /**
     * 接收Eventbus的方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        // A null event is ignored, and among BaseEvent types a MyEvent is the one that triggers a
        // profile refresh. ThreadMode.MAIN delivers this on the main thread.
        if (event == null) {
            return;
        }
        if (event instanceof MyEvent) {
            getInfo();
        }

    }


    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so this registration must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The three requests run independently and may finish in any order; each writes to its own
        // views, so their order does not matter.
        getInfo();
        getKFRX();
        getZSRX();
    }

    /**
     * Points value from the last successful getInfo. It stays "" until that response arrives, so a
     * gift screen opened earlier receives an empty string.
     */
    private String myjf = "";

    private void getInfo() {
        Map<String, String> getinfomap = new HashMap<>();
        // The uid comes from preferences with "" as the default, so a logged-out user sends an
        // empty uid and the server's reply decides the outcome.
        getinfomap.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/my", this, getinfomap, new JsonCallback<MyInfoResponse>() {
            @Override
            public void onSuccess(Response<MyInfoResponse> response) {
                // The isSucc flag gates all view updates; on failure the server's msg is shown as
                // a toast and the views keep their previous content.
                if (response.body().isSucc()) {
                    activityIsHave();
                    // The badge is shown when is_member equals "1" and hidden for any other value.
                    if (response.body().getData().getIs_member().equals("1")) {
                        iv_is_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_is_vip.setVisibility(View.GONE);
                    }
                    // Cached here so the gift-points button and the status-3 branch of getRZ can
                    // pass it on.
                    myjf = response.body().getData().getScore();
                    // Glide crops the avatar to a circle and shows img_tx both while loading and
                    // when the load fails.
                    Glide.with(mContext).load(response.body().getData().getImg()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into(iv_head);
                    tv_nicke.setText(response.body().getData().getNickname());
                    // The invite code is appended directly after the "my invite code" label, with
                    // no separator.
                    tv_yqm.setText("我的邀请码" + response.body().getData().getZi_code());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<MyInfoResponse> response) {
                // Error handling is left entirely to JsonCallback; unlike getRZ, no extra toast is
                // shown.
                super.onError(response);
            }
        });
    }

    /**
     * 获取客服热线
     */
    private void getKFRX() {
        // The hotline request sends an empty parameter map; getData holds the phone string, which
        // is appended to the label.
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/service_hotline", this, new HashMap<String, String>(), new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    tv_kfrx.setText("客服热线" + response.body().getData());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取招商热线
     */
    private void getZSRX() {
        // Same flow as getKFRX, but it targets the investment hotline endpoint and label.
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/investment_hotline", this, new HashMap<String, String>(), new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    tv_zsrx.setText("招商热线" + response.body().getData());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Taps are handled by onViewClicked through ButterKnife rather than by this override.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Holds whichever confirmation dialog was built most recently, from either the logout path or
     * getRZ.
     */
    private AlertView mAlertView;

    @OnClick({R.id.ll_out_login, R.id.iv_set, R.id.ll_my_jf, R.id.ll_my_jf_dh, R.id.ll_rz,
            R.id.ll_zsrx, R.id.ll_cg_password, R.id.ll_tel_bind,
            R.id.ll_feed_back, R.id.ll_about_us, R.id.ll_my_hy, R.id.ll_kf, R.id.but_give_jf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_set:
                Intent intent = new Intent(mContext, SetActivity.class);
                // The "from" extra set to "1" is read by SetActivity; AboutActivity receives the
                // same value.
                intent.putExtra("from", "1");
                mContext.startActivity(intent);
                break;
            case R.id.ll_out_login:
                // The dialog has a cancel button and a single extra entry, "确定" (confirm), in the
                // others array.
                mAlertView = new AlertView("提示", "是否退出登录？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                    public void onItemClick(Object o, int position) {

                        // Position 0 is the index of that single confirm entry, so only a confirm
                        // tap logs out.
                        if (position == 0) {
                            RongIM.getInstance().logout();
                            // The RongIM logout happens before uid and username are cleared to "",
                            // so later getInfo or getRZ calls would send an empty uid.
                            PreferenceHelper.putString("uid", "");
                            PreferenceHelper.putString("username", "");
                            Intent in=new Intent(mContext,LoginActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK clears the existing
                            // task, so Back from the login screen cannot return here.
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                        }
                    }
                });
                mAlertView.show();
                break;
            case R.id.ll_kf:
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();

                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());  // 获取自己的信息
                // The chat display name is set only when RongIM has cached info for the current
                // user with a non-empty name; otherwise the builder keeps its default.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) { // 必须有自己的用户名
                    csBuilder.name(userInfo.getName());
                }
                csBuilder.referrer("10001");

                // Opens the RongIM customer-service conversation with the id "service" and the
                // title "在线客服" (online customer service), using the built info.
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "service", "在线客服", csBuilder.build());

                break;
            case R.id.ll_rz:
                // Passing "0" makes getRZ navigate directly instead of asking through a dialog.
                getRZ("0");
                break;
            case R.id.ll_zsrx:
                Intent zsIntent = new Intent(mContext, KF_TelActivity.class);
                mContext.startActivity(zsIntent);
                break;
            case R.id.ll_cg_password:
                Intent pass = new Intent(mContext, CgPassWordActivity.class);
                mContext.startActivity(pass);
                break;
            case R.id.ll_tel_bind:
                Intent bindtel = new Intent(mContext, BindTelActivity.class);
                mContext.startActivity(bindtel);
                break;
            case R.id.ll_feed_back:
                Intent fb = new Intent(mContext, FeedBackActivity.class);
                mContext.startActivity(fb);
                break;
            case R.id.ll_about_us:
                Intent ab = new Intent(mContext, AboutActivity.class);
                ab.putExtra("from", "1");
                mContext.startActivity(ab);
                break;
            case R.id.ll_my_jf:
                Intent integral = new Intent(mContext, MyIntegralActivity.class);
                mContext.startActivity(integral);
                break;
            case R.id.ll_my_jf_dh:
                Intent jfdh = new Intent(mContext, MyOrderActivity.class);
                mContext.startActivity(jfdh);
                break;
            case R.id.ll_my_hy:
                // MyFriendsActivity opens only after getjy reports getOK, and the returned data is
                // ignored. On getFaild, the error text is shown as a toast.
                JyUtil.getjy(mContext, new getJYResultCallBack() {
                    @Override
                    public void getOK(String data) {
                        Intent myhy = new Intent(mContext, MyFriendsActivity.class);
                        mContext.startActivity(myhy);
                    }

                    @Override
                    public void getFaild(String error) {

                        ToastUtils.showToast(UIUtils.getContext(), error);
                    }
                });

                break;
            case R.id.but_give_jf:
                Intent give = new Intent(mContext, GiftIntegralActivity.class);
                // Forwards the cached myjf, which is "" if getInfo has not yet succeeded.
                give.putExtra("jf",myjf);
                mContext.startActivity(give);
                break;
        }
    }


    /**
     * 获取认证信息
     *
     * @param rzsc "0" 直接跳转，其他值弹窗确认
     */
    private void getRZ(final String rzsc) {
        // Posts the stored uid and routes on is_true. With rzsc "0", status "1" opens
        // MyRZActivity, "2" opens MyRZPayActivity, and "3" shows an "already verified and
        // activated" toast. With any other rzsc, statuses "1" and "2" first ask through a confirm
        // dialog, and "3" opens GiftIntegralActivity with myjf.
        Map<String, String> getinfomap = new HashMap<>();
        getinfomap.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/is_true", this, getinfomap, new JsonCallback<ISRZResponse>() {

            @Override
            public void onSuccess(Response<ISRZResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    // Only "1", "2" and "3" are handled. A success response carrying any other
                    // status does nothing.
                    if (response.body().getData().getIs_true().equals("1")) {//1.未认证 2.已认证未激活 3.已激活
                        if (rzsc.equals("0")) {
                            Intent sc = new Intent(mContext, MyRZActivity.class);
                            mContext.startActivity(sc);
                        } else {
                            mAlertView = new AlertView("提示", "您还未进行实名认证，是否前往认证？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    // As in the logout dialog, position 0 is the single confirm
                                    // entry, so Cancel leaves the screen unchanged.
                                    if (position==0){
                                        Intent sc = new Intent(mContext, MyRZActivity.class);
                                        mContext.startActivity(sc);
                                    }
                                }

                            });
                            mAlertView.show();
                        }
                    } else if (response.body().getData().getIs_true().equals("2")) {
                        if (rzsc.equals("0")) {
                            Intent jh = new Intent(mContext, MyRZPayActivity.class);
                            mContext.startActivity(jh);
                        } else {
                            // This is the status "2" dialog: the user is verified but not yet
                            // activated, and confirming opens the activation payment screen.
                            mAlertView = new AlertView("提示", "您已实名认证，是否前往激活？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position==0){
                                        Intent jh = new Intent(mContext, MyRZPayActivity.class);
                                        mContext.startActivity(jh);
                                    }
                                }
                            });
                            mAlertView.show();
                        }

                    } else if (response.body().getData().getIs_true().equals("3")) {
                        if (rzsc.equals("0")) {
                            ToastUtils.showToast(UIUtils.getContext(), "您已认证，并激活");
                        } else {
                            // A fully activated user skips dialogs here and goes straight to
                            // gifting points with the cached balance.
                            Intent give = new Intent(mContext, GiftIntegralActivity.class);
                            give.putExtra("jf",myjf);
                            mContext.startActivity(give);
                        }

                    }
                } else {
                    // A server-side failure shows the server's msg, the same handling as the other
                    // requests.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<ISRZResponse> response) {
                super.onError(response);
                // After the base error handling, a generic "获取错误" (fetch error) toast is added;
                // only this request does so on transport errors.
                ToastUtils.showToast(UIUtils.getContext(), "获取错误");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initViews, so no MyEvent reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
