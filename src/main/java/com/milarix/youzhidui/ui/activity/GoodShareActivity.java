/*
 * Shows the user's invitation progress for one good and lets them share a link to it. initViews
 * reads the goods id and code from the launching intent and sets up a horizontal list and a share
 * board. It then calls getShare, whose POST response fills the invite count, the rule text and the
 * list, padded with blank slots up to the server's limit. Picking a platform on the board builds a
 * web link from the stored uid, the code and the goods id and shares it, while CustomShareListener
 * reports the outcome as toasts. onActivityResult and onConfigurationChanged both rely on
 * initViews having run first.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.GoodsShareResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.GoodsShareAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodShareActivity extends BaseActivity {
    /**
     * Base of the shared link; the board callback appends uid, code, goods id and a fixed
     * register_type=4. The field is public, static and not final, so a change made anywhere
     * applies to every instance.
     */
    public static String share_url = "https://www.shop-api.example/index.php?s=/Home/App/share_good&uid=";
    @BindView(R.id.but_yq)
    Button but_yq;
    @BindView(R.id.tv_yq_num)
    TextView tv_yq_num;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.rv_share)
    RecyclerView rv_share;
    private GoodsShareAdapter goodsShareAdapter;
    public ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Both start empty and are overwritten in initViews by the intent extras; both go into the
     * share link, and goodsId also goes into the getShare request.
     */
    private String goodsId = "";
    private String code = "";
    /**
     * Number of slots the list is padded to. It stays 5 until a successful getShare response
     * carries a non-empty share_number.
     */
    private int maxNum = 5;
    /**
     * Title and description attached to every shared web link.
     */
    private String share_title = "给你推荐一款好用的优质豆互动app";
    private String share_description = "优质兑APP可以让用户省更多的钱，获得更好的体验";

    @Override
    protected void initViews() {

        mToolbar.setTitle("分享优惠");

        goodsId = getIntent().getStringExtra("goodsId");
        code = getIntent().getStringExtra("code");

        // Declares that item changes never alter the RecyclerView's own size, so replaceData does
        // not force the list's bounds to be measured again.
        rv_share.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_share.setLayoutManager(layoutManager);

        goodsShareAdapter = new GoodsShareAdapter(GoodShareActivity.this, R.layout.item_goods_share);
        rv_share.setAdapter(goodsShareAdapter);

        // A fresh listener is made for each initViews run, and every share started from the board
        // reports to it.
        mShareListener = new CustomShareListener(this);
        // The board offers only these five platforms. The field is rebuilt every time initViews
        // runs.
        mShareAction = new ShareAction(GoodShareActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // uid is read at click time, so the link uses whatever uid is stored then.
                        // Example: uid 12, code ab, goodsId 7 gives
                        // "...share_good&uid=12&code=ab&id=7&register_type=4".
                        UMWeb web = new UMWeb(share_url + PreferenceHelper.getString("uid", "") + "&code=" + code + "&id=" + goodsId + "&register_type=4");
                        web.setTitle(share_title);//标题
                        web.setDescription(share_description);//描述
                        web.setThumb(new UMImage(GoodShareActivity.this, R.mipmap.yzd_icon));  //缩略图
                        // The board's ShareAction only shows the platform list. Each click builds
                        // a separate ShareAction that carries the web media for the chosen
                        // platform.
                        new ShareAction(GoodShareActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });

        but_yq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the board; nothing is shared until a platform is picked.
                mShareAction.open();
            }
        });

        // Fetches invite data once per initViews call, so the list stays empty until the response
        // arrives.
        getShare();

    }

    /**
     * Posts the stored uid and goodsId and, on success, fills the count, the rule and the list
     * views. getData() is dereferenced without a null check, so it must be present whenever
     * isSucc() is true.
     */
    private void getShare() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("good_id", goodsId);

        OkGoUtil.postRequest("https://www.shop-api.example/index.php?s=/Home/App/re_yb", GoodShareActivity.this, map, new JsonCallback<GoodsShareResponse>() {
            @Override
            public void onSuccess(Response<GoodsShareResponse> response) {
                if (response.body().isSucc()) {
                    // All view updates are skipped once the activity is finishing.
                    if (!isFinishing()) {
                        tv_yq_num.setText("已成功邀请" + response.body().getData().getCount() + "人");
                        tv_rule.setText("成功邀请1人减" + response.body().getData().getReduce() + "优质豆，上限" + response.body().getData().getShare_number() + "人");
                        if (response.body().getData().getShare_number() != null && !response.body().getData().getShare_number().equals("")) {
                            // Only a non-empty share_number replaces maxNum, and it must parse as
                            // a decimal int. Otherwise maxNum keeps 5 or the value from an earlier
                            // response.
                            maxNum = Integer.valueOf(response.body().getData().getShare_number());
                        }

                        // A null list leaves the adapter unchanged.
                        if (response.body().getData().getList() != null) {
                            // The padding goes into this copy, not the response list. The loop
                            // bound below reads the response list's size, which stays fixed while
                            // the copy grows.
                            List<GoodsShareResponse.DataBean.ListBean> list = new ArrayList<>();
                            list.addAll(response.body().getData().getList());
                            // pad the list with empty slots up to the invitation limit
                            if (response.body().getData().getList().size() < maxNum) {
                                // Example: 2 invited with maxNum 5 gives 5 - 2 = 3 blank ("", "")
                                // entries, so the adapter shows 5 slots.
                                for (int i = 0; i < (maxNum - response.body().getData().getList().size()); i++) {
                                    GoodsShareResponse.DataBean.ListBean bean = new GoodsShareResponse.DataBean.ListBean("", "");
                                    list.add(bean);
                                }
                                goodsShareAdapter.replaceData(list);
                            } else {
                                // At or above maxNum the server list is shown as is, with no
                                // truncation; 7 entries against a limit of 5 show all 7.
                                goodsShareAdapter.replaceData(response.body().getData().getList());
                            }
                        }
                    }

                } else {
                    // On a failed response the server's message is shown and the views keep their
                    // previous text.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GoodsShareResponse> response) {
                // Only defers to JsonCallback's handling; no view is touched.
                super.onError(response);
            }
        });
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a listener kept by the
     * share SDK does not keep the activity in memory. Its toasts use the context from UIUtils, not
     * the activity.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<GoodShareActivity> mActivity;

        private CustomShareListener(GoodShareActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Matched by enum name: WEIXIN_FAVORITE gets a "saved" toast instead of the "shared"
            // one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(UIUtils.getContext(), platform + " 收藏成功啦");
            } else {
                // Platforms in this list finish silently, and every other platform gets a success
                // toast.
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
            // Uses the same exclusion list as onResult, so the listed platforms get neither a
            // toast nor a log line.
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
                if (t != null) {
                    // The throwable's message goes to the debug log only when one is supplied.
                    LogUtils.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Unlike onResult and onError, cancellation shows a toast for every platform.
            ToastUtils.showToast(UIUtils.getContext(), platform + " 分享取消了");
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_goods_fx;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result of the platform app that was launched for sharing goes
        // to the share SDK, so the SDK can deliver the outcome to the share callback.
        UMShareAPI.get(GoodShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Closes the share board when the configuration changes. mShareAction is only set in
        // initViews, so this needs initViews to have run.
        mShareAction.close();
    }
}
