/*
 * Shows the invite-reward screen. It loads the user's invite code, rule text, accepted-invite
 * count, reward state and a scrolling list from the server, and lets the user share an invite
 * link, open the invite log or claim the reward. getFL() is the one refresh path: it runs on
 * start, when a GetGiftEvent arrives through EventBus, and after reportShare() records a
 * successful share. The state it stores decides what the claim button does, and the invite code it
 * stores is appended to every shared link.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.milarix.youzhidui.Bean.XSFLResponse;
import com.milarix.youzhidui.Event.GetGiftEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftADActivity extends BaseActivity {


    /**
     * Built in initViews(). open() shows the share board, and close() is called on configuration
     * change.
     */
    public ShareAction mShareAction;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_yq_num)
    TextView tv_yq_num;
    @BindView(R.id.but_look_yq)
    Button but_look_yq;
    @BindView(R.id.but_share)
    Button but_share;
    @BindView(R.id.but_get_gift)
    Button but_get_gift;
    @BindView(R.id.marqueeview)
    MarqueeView marqueeview;
    /**
     * Receives the result of each share started from the board. It is created before mShareAction
     * because the board callback hands it to each new ShareAction.
     */
    private UMShareListener mShareListener;

    /**
     * Delivered on the main thread, since getFL() leads to view updates. Only GetGiftEvent
     * triggers a refresh; other BaseEvent subtypes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        if (event == null) return;
        if (event instanceof GetGiftEvent) {
            getFL();
        }
    }

    /**
     * Rebuilt on each successful getFL() response.
     */
    private SpannableStringBuilder builder;
    private ForegroundColorSpan blueSpan;
    /**
     * Base of the shared link. The board callback adds the invite code and a fixed register_type
     * parameter to it.
     */
    public static String share_url = "https://www.app-server.example/index.php?s=/Home/App/fh_ym";
    private String share_title = "新人邀请福利";
    private String share_description = "用户在活动期间参与活动，成功分享好友20名可获得丰厚奖励";
    @BindView(R.id.tv_hdgz)
    TextView tv_hdgz;

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
      //设置透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Registered here and unregistered only in onDestroy(), so events are still received while
        // the activity is stopped.
        EventBus.getDefault().register(this);
        mShareListener = new CustomShareListener(this);
        // The board lists five platforms. Picking one builds a fresh web share for that platform
        // instead of sharing through this object.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // yqm is read at click time, so the link carries the code from the latest getFL()
                // response; before any response it is empty.
                UMWeb umWeb = new UMWeb(share_url + "&code=" + yqm + "&register_type=3");
                umWeb.setTitle(share_title);
                umWeb.setDescription(share_description);
                umWeb.setThumb(new UMImage(GiftADActivity.this, R.mipmap.yzd_icon));
                new ShareAction(GiftADActivity.this).withMedia(umWeb)
                        .setPlatform(share_media)
                        .setCallback(mShareListener)
                        .share();
            }
        });
        // Kept unclickable until getFL() learns the state. The success branch turns it back on
        // unless the state is "3".
        but_get_gift.setClickable(false);
        getFL();

    }

    @OnClick({R.id.but_look_yq, R.id.but_get_gift,R.id.but_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_look_yq:
                startActivity(new Intent(this, ExtensionLogActivity.class));
                break;
            case R.id.but_get_gift:
                // Only "2" opens the claim form, and "1" shows a not-yet-eligible toast. Any other
                // value, including "3" and the empty string before the first response, does
                // nothing here.
                if (state.equals("2")) {
                    startActivity(new Intent(this, GetGiftActivity.class));
                } else if (state.equals("1")) {
                    ToastUtils.showToast(UIUtils.getContext(), "暂未达到领奖要求，请继续努力！");
                }
                break;
            case R.id.but_share:
                // Only shows the board; the actual share starts from its click callback.
                mShareAction.open();
                break;
        }
    }

    /**
     * Refreshes every server-driven part of the screen for the saved uid, which defaults to an
     * empty string when none is stored.
     */
    private void getFL() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/xsfl", this, params, new JsonCallback<XSFLResponse>() {
            @Override
            public void onSuccess(Response<XSFLResponse> response) {
                if (response.body().isSucc()) {
                    yqm = response.body().getData().getZi_code();
                    tv_hdgz.setText(response.body().getData().getContent());
                    builder = new SpannableStringBuilder("已有" + response.body().getData().getCount() + "人成功接受邀请");
                    blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_jf));
                    // The span covers exactly the digits of the count, which start after the
                    // two-character prefix. For count "12" the text is "已有12人成功接受邀请" and the span
                    // runs from index 2 to 4.
                    builder.setSpan(blueSpan, 2, response.body().getData().getCount().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_yq_num.setText(builder);
                    // Stored for onViewClicked(); each later refresh overwrites it.
                    state = response.body().getData().getState();
                    // State "3" locks the button with a third look. Every other value makes it
                    // clickable with the active look, and onViewClicked() then decides what a
                    // click does.
                    if (state.equals("3")) {
                        but_get_gift.setClickable(false);
                        but_get_gift.setBackgroundResource(R.mipmap.gift_img_btn3);
                        but_get_gift.setText("已领取");
                        but_get_gift.setTextColor(getResources().getColor(R.color.home_bom_02));
                    } else {
                        but_get_gift.setClickable(true);
                        but_get_gift.setBackgroundResource(R.mipmap.gift_img_btn2);
                        but_get_gift.setText("领取奖励");
                        but_get_gift.setTextColor(getResources().getColor(R.color.xsfl_color));
                    }
                    // An empty or missing list leaves the marquee as it was, so earlier items keep
                    // scrolling.
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0) {
                        marqueeview.startWithList(response.body().getData().getList());
                    }
                } else {
                    // The failure message comes from the server body; state and yqm keep their
                    // previous values.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<XSFLResponse> response) {
                // Only the base handling runs; the screen keeps its previous content.
                super.onError(response);
            }
        });
    }

    private String state = "";
    private String yqm = "";

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected boolean isNeedLoadStatusBar() {
        return false;
    }


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_gift_ad;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onStart() {
        super.onStart();
        // Flipping runs while visible and stops in onStop(), so the marquee does not animate when
        // hidden.
        marqueeview.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeview.stopFlipping();
    }

    /**
     * 分享
     */
    private void reportShare() {
        // Tells the server a share succeeded for this uid. On success getFL() reloads the count
        // and state, so the screen reflects the new share.
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/fl_gx", this, params, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    getFL();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);

            }
        });
    }
    /*分享结果回调*/
    private class CustomShareListener implements UMShareListener {

        private WeakReference<GiftADActivity> mActivity;

        private CustomShareListener(GiftADActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Saving to favorites gets its own toast and is not reported to the server. It is
            // matched by enum name rather than by constant.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(UIUtils.getContext(),  platform + " 收藏成功啦");
            } else {
                // Platforms in this exclusion list get neither a toast nor a report. None of the
                // other four board platforms is excluded, so each of their successes shows a toast
                // and calls reportShare().
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastUtils.showToast(UIUtils.getContext(),  platform + " 分享成功啦");
                    reportShare();
                }
            }


        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as onResult; the throwable's message is only logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS

                    && platform != SHARE_MEDIA.EMAIL

                    && platform != SHARE_MEDIA.FLICKR

                    && platform != SHARE_MEDIA.FOURSQUARE

                    && platform != SHARE_MEDIA.TUMBLR

                    && platform != SHARE_MEDIA.POCKET

                    && platform != SHARE_MEDIA.PINTEREST



                    && platform != SHARE_MEDIA.INSTAGRAM

                    && platform != SHARE_MEDIA.GOOGLEPLUS

                    && platform != SHARE_MEDIA.YNOTE

                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.showToast(UIUtils.getContext(),  platform + " 分享失败啦");
                if (t != null) {
                    LogUtils.d("throw","throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            // Shown for every platform, with no exclusion list and no server call.
            ToastUtils.showToast(UIUtils.getContext(),platform + " 分享取消了");



        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results from the platform apps back to the share library so that the listener's
        // callbacks fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses the share board if it is open when the configuration changes.
        mShareAction.close();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews().
        EventBus.getDefault().unregister(this);

    }

}
