/*
 * Shows the user's promotion page. On start it posts the stored uid to the qr_code endpoint and
 * fills the QR image, invite code, points text and share-count line from the reply. The invite
 * code from that reply is kept in yqm and later built into the link made when the user picks a
 * target on the share board, so a share made before the reply arrives carries an empty code.
 * Tapping the share count opens ExtensionLogActivity. Share outcomes come back through
 * CustomShareListener, and onActivityResult forwards platform results to UMShareAPI.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.TGResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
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

/**
 * 我的推广
 */
public class ExtensionActivity extends BaseActivity {
    @BindView(R.id.iv_ewm)
    ImageView iv_ewm;//二维码图片

    @BindView(R.id.tv_jf)
    TextView tv_jf;//积分

    @BindView(R.id.tv_share_num)
    TextView tv_share_num;//推广数量

    @BindView(R.id.but_share)
    Button but_share;//点击分享

    @BindView(R.id.tv_yqm)
    TextView tv_yqm;//邀请码

    /**
     * Board opened by the share button. It only lists the targets; the actual share happens in its
     * click callback.
     */
    public ShareAction mShareAction;//友盟分享
    /**
     * Base of the shared link. The uid, invite code and register_type=2 are appended at share
     * time, so the uid parameter must stay last in this string.
     */
    public static String share_url = "https://www.app-server.example/index.php?s=/Home/App/share_qr&uid=";
    private SpannableStringBuilder builder;
    private ForegroundColorSpan blueSpan;
    private UMShareListener mShareListener;
    private String share_title = "给你推荐一款好用的优质豆互动app";
    private String share_description = "优质兑APP可以让用户省更多的钱，获得更好的体验";
    /**
     * Invite code from the last successful qr_code reply; it stays empty until getTG succeeds.
     */
    private String yqm = "";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_extension;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("我的推广");
        // Created before the board so that each per-click share action built below can attach it.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(ExtensionActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The link is rebuilt on every click, so it picks up the current uid and
                        // an invite code that arrived after the board was set up.
                        UMWeb web = new UMWeb(share_url + PreferenceHelper.getString("uid", "") + "&code=" + yqm + "&register_type=2");
                        web.setTitle(share_title);
                        web.setDescription(share_description);
                        web.setThumb(new UMImage(ExtensionActivity.this, R.mipmap.yzd_icon));
                        // A fresh ShareAction, separate from the board instance, goes straight to
                        // the chosen platform with the web card and the shared listener.
                        new ShareAction(ExtensionActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
        // Loads the page data once per creation; nothing here refreshes it later.
        getTG();
    }

    @OnClick({R.id.tv_share_num, R.id.but_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_num:
                startActivity(new Intent(ExtensionActivity.this, ExtensionLogActivity.class));
                break;
            case R.id.but_share://点击分享
                mShareAction.open();
                break;
        }
    }

    /**
     * Requests the QR image, invite code, reward points and share count for the uid stored in
     * preferences.
     */
    private void getTG() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));

        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/qr_code", this, params, new DialogCallback<TGResponse>(ExtensionActivity.this) {
            @Override
            public void onSuccess(Response<TGResponse> response) {
                // When isSucc is false, the server's message is toasted and no view changes.
                if (response.body().isSucc()) {
                    // The reply can arrive after the user has left the page, and Glide must not
                    // start a load for an activity that is going away, so all view updates are
                    // skipped in that case.
                    if (!ExtensionActivity.this.isFinishing()) {
                        Glide.with(ExtensionActivity.this).load(response.body().getData().getImg())
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.local_image)
                                        .error(R.mipmap.local_image)
                                        .dontAnimate()
                                ).into(iv_ewm);
                        tv_yqm.setText("邀请码：" + response.body().getData().getCode());
                        // Saved for the share link built in the board callback.
                        yqm = response.body().getData().getCode();
                        tv_jf.setText("出示二维码，给好友扫一扫成功分享可以攒" + response.body().getData().getPoint() + "优质豆");

                        // Example: a count of "12" gives 成功分享累计12人，详情>, which is 13 characters
                        // long.
                        builder = new SpannableStringBuilder("成功分享累计" + response.body().getData().getCount() + "人，详情>");
                        blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.tg_xx));
                        // The blue span starts two characters after the count, skipping 人 and the
                        // comma, and ends four past it, end-exclusive. For a count of "12" it
                        // covers indices 10 to 12, the two characters of 详情, and leaves the final
                        // > uncoloured. The offsets depend on the surrounding literal text, so any
                        // change to that wording must update both numbers.
                        builder.setSpan(blueSpan, "成功分享累计".length() + response.body().getData().getCount().length() + 2, "成功分享累计".length() + response.body().getData().getCount().length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_share_num.setText(builder);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<TGResponse> response) {
                // Runs DialogCallback's own onError first, then shows the generic failure toast.
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that a platform screen launched for sharing
        // can report back to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board on a rotation or other configuration change, so it is not left
        // laid out for the old screen.
        mShareAction.close();
    }

    /**
     * Declared static so it holds no implicit reference to the activity. The activity is kept only
     * through a WeakReference, and the toasts use UIUtils.getContext() instead.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ExtensionActivity> mActivity;

        private CustomShareListener(ExtensionActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourites target is matched by enum name and gets a "collected" message instead
            // of a "shared" one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(UIUtils.getContext(), platform + " 收藏成功啦");
            } else {
                // Platforms in this list get no success toast. None of the five targets shown on
                // the board appear in it, so every one of them is toasted.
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
                    ToastUtils.showToast(UIUtils.getContext(), platform + " 分享成功啦");
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult. Errors from the listed platforms are
            // neither toasted nor logged.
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
                ToastUtils.showToast(UIUtils.getContext(), platform + " 分享失败啦");
                // The throwable may be null, so its message is logged only when one is present.
                if (t != null) {
                    LogUtils.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is toasted for every platform, with no exclusion list.
            ToastUtils.showToast(UIUtils.getContext(), platform + " 分享取消了");
        }
    }
}
