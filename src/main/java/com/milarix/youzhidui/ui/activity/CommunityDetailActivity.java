/*
 * Shows one community post, loaded by the id passed in the intent: getDetail fills the header, an
 * image banner, like and comment counts and a linked goods card, and stores the post in
 * communityDetailResponse, which the like, goods and comment actions later read and update. The
 * comment list lives in a bottom sheet built on first open; getList pages it through the shared
 * index counter, and sendComment reloads page one after a successful post. Zan toggles the like,
 * mirrors the new state to the views and broadcasts it on EventBus. Sharing opens a board whose
 * link is assembled from the stored uid, the yqm value from the detail response and the post id.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.milarix.youzhidui.Bean.CommunityDetailResponse;
import com.milarix.youzhidui.Bean.CommunityPlResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Event.CommunityZanEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.CommunityPlListAdapter;
import com.milarix.youzhidui.ui.widget.InputTextMsgDialog;
import com.milarix.youzhidui.utils.GlideImageLoader;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
 * 社区详情
 * */
public class CommunityDetailActivity extends BaseActivity {
    /**
     * Views bound through ButterKnife: the poster header, the image banner with its counter, the
     * like and comment bar and the linked goods card.
     */
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_img_num)
    TextView tv_img_num;
    @BindView(R.id.tv_pl_num)
    TextView tv_pl_num;
    @BindView(R.id.tv_zan_num)
    TextView tv_zan_num;
    @BindView(R.id.m_banner)
    Banner m_banner;
    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.ll_pl)
    LinearLayout ll_pl;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_goods_point)
    TextView tv_goods_point;
    @BindView(R.id.but_goods_detail)
    Button but_goods_detail;

    /**
     * Post id read from the intent extra "id" in initViews; it is sent with every request (detail,
     * like, comment, list) and appended to the share link. getStringExtra returns null when the
     * extra is absent, replacing this empty default.
     */
    private String id = "";
    /**
     * Image URLs of the post, refilled by getDetail. The same list instance is handed to the
     * banner, read by the page listener and passed to the preview screen, so it is cleared and
     * refilled rather than replaced, and it is constructed as an ArrayList so the cast in the
     * banner click handler holds.
     */
    private List<String> banner = new ArrayList<>();
    /**
     * Post data from the last successful detail response; null until then, so the goods button and
     * the like area do nothing before it loads. Zan and sendComment edit its like state and counts
     * in place.
     */
    private CommunityDetailResponse.DataBean communityDetailResponse;
    //社区评论
    private BottomSheetDialog bottomSheetDialog_pl;
    private RecyclerView rv_pl;
    private CommunityPlListAdapter communityPlListAdapter;
    private SmartRefreshLayout smartrefreshlayout;
    private TextView tv_input;
    /**
     * Page number of the comment list, starting at 1. Refresh resets it to 1, and load-more bumps
     * it before the request, then a failed or dropped load-more steps it back. Example: pages 1
     * and 2 loaded, index 2; load-more asks for page 3, it errors, index returns to 2 and the next
     * load-more asks for page 3 again.
     */
    private int index = 1;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Draft of the comment text, updated on every input change and passed to each new input
     * dialog, so reopening it shows what was typed.
     */
    private String editText = "";

    //分享
    public ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Base of the share link; the uid, yqm and post id are appended as query parameters when a
     * platform is picked on the board.
     */
    public static String share_url = "https://www.shop.example/index.php?s=/Home/App/share_sq&uid=";
    private String share_title = "给你推荐一款好用的优质豆互动app";
    private String share_description = "优质兑APP可以让用户省更多的钱，获得更好的体验";
    /**
     * Filled from the code field of the detail response; empty until getDetail succeeds, so a
     * share before that sends an empty code parameter.
     */
    private String yqm = "";//邀请码

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("社区详情");
        id = getIntent().getStringExtra("id");
        m_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against page events before any images have been loaded.
                if (banner.size() == 0)
                    return;
                // Position is zero-based, so the first of four images shows 1/4.
                tv_img_num.setText((position + 1) + "/" + banner.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        m_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the preview at the tapped image with the whole image list; taps before the
                // images load do nothing.
                if (banner.size() > 0) {
                    Intent intent = new Intent(CommunityDetailActivity.this, My_previewActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("nextlist", (ArrayList<String>) banner);
                    startActivity(intent);
                }
            }
        });

        //分享
        mShareListener = new CustomShareListener(this);
        // The board offers only the five listed platforms. Tapping one builds the web link at that
        // moment, so it picks up the current uid, yqm and id, and a fresh ShareAction sends it
        // with results going to mShareListener.
        mShareAction = new ShareAction(CommunityDetailActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // With uid 7, yqm abc and id 12 the link ends in uid=7&code=abc&id=12.
                        UMWeb web = new UMWeb(share_url + PreferenceHelper.getString("uid", "") + "&code=" + yqm+"&id="+id);
                        web.setTitle(share_title);
                        web.setDescription(share_description);
                        web.setThumb(new UMImage(CommunityDetailActivity.this, R.mipmap.yzd_icon));
                        new ShareAction(CommunityDetailActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
        // The detail load starts after the listeners and share board are set up; until it returns
        // the views keep their layout defaults.
        getDetail();
    }

    @OnClick({R.id.but_goods_detail, R.id.iv_share, R.id.ll_pl, R.id.ll_zan, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_goods_detail:
                // Needs the post loaded with a non-empty good_id; type "0" is passed to the goods
                // screen as given.
                if (communityDetailResponse != null && !TextUtils.isEmpty(communityDetailResponse.getGood_id())) {
                    Intent intent = new Intent(this, GoodsDetailActivity.class);
                    intent.putExtra("id", communityDetailResponse.getGood_id());
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                mShareAction.open();
                break;
            // The comment count area and the comment text both open the same sheet.
            case R.id.ll_pl:
                showbottomSheetDialog();
                break;
            case R.id.ll_zan:
                // Taps are ignored until the post is loaded; the current is_zan value chooses the
                // direction of the toggle.
                if (communityDetailResponse != null && !TextUtils.isEmpty(communityDetailResponse.getIs_zan()))
                    Zan(communityDetailResponse.getIs_zan());
                break;
            case R.id.tv_comment:
                showbottomSheetDialog();
                break;
        }
    }

    /*点赞*/
    private void Zan(final String type) {
        // The request carries only uid and post id, not the direction; type only decides how local
        // state is changed after the server reports success.
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("id", id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/dz", CommunityDetailActivity.this, map, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    // Skips view updates once the activity is closing, since the response can
                    // arrive after the user leaves.
                    if (isFinishing()) return;
                    ToastUtils.showToast(UIUtils.getContext(), "操作成功");
                    // is_zan "1" flips to "2" with the selected icon and the count plus one; any
                    // other value flips to "1" with the count minus one. Example: zan 5 with
                    // is_zan "1" becomes 6 with "2".
                    if (type.equals("1")) {
                        iv_zan.setBackgroundResource(R.mipmap.sq_icon_dz_selected);
                        communityDetailResponse.setIs_zan("2");
                        communityDetailResponse.setZan(communityDetailResponse.getZan() + 1);
                        tv_zan_num.setText("" + communityDetailResponse.getZan());
                        // The new state is posted as a CommunityZanEvent with the post id, so
                        // subscribers elsewhere can update the same post.
                        EventBus.getDefault().post(new CommunityZanEvent(id, "2"));
                    } else {
                        iv_zan.setBackgroundResource(R.mipmap.sq_icon_dz_default);
                        communityDetailResponse.setIs_zan("1");
                        communityDetailResponse.setZan(communityDetailResponse.getZan() - 1);
                        tv_zan_num.setText("" + communityDetailResponse.getZan());
                        EventBus.getDefault().post(new CommunityZanEvent(id, "1"));
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "操作失败");
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "操作错误");
            }
        });
    }

    /*展示评论弹框*/
    private void showbottomSheetDialog() {
        // The sheet, list, adapter and refresh layout are built once and reused; only the first
        // open loads page 1, and later opens show the list as it was left.
        if (bottomSheetDialog_pl == null) {
            bottomSheetDialog_pl = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_community_pl_list, null);
            bottomSheetDialog_pl.setContentView(view);
            // Reaches the sheet container inside the dialog: not hideable, so dragging down cannot
            // put it in the hidden state, and transparent, so the inflated layout's own background
            // shows.
            View bottomSheet = bottomSheetDialog_pl.getDelegate().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setHideable(false);
            bottomSheet.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            rv_pl = view.findViewById(R.id.rv_pl);
            rv_pl.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_pl.setLayoutManager(linearLayoutManager);
            communityPlListAdapter = new CommunityPlListAdapter(this, R.layout.item_community_pl);
            rv_pl.setAdapter(communityPlListAdapter);
            smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
            smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Index advances before the request; getList steps it back if this page fails
                    // or is dropped.
                    index++;
                    getList("1");
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh restarts from page 1 and replaces the adapter data.
                    index = 1;
                    getList("0");
                }
            });

            tv_input = view.findViewById(R.id.tv_input);
            tv_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputMsgDialog();
                }
            });

            // Initial load, run only when the sheet is first constructed.
            index = 1;
            getList("0");
        }
        bottomSheetDialog_pl.show();
    }

    private void showInputMsgDialog() {
        // A new dialog is made on every open; the previous reference is dropped rather than
        // reused.
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog = null;
        }
        // Seeded with the saved draft, so unsent text reappears.
        inputTextMsgDialog = new InputTextMsgDialog(this, editText);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inputTextMsgDialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width, and the soft input mode asks for the
        // keyboard as soon as it appears.
        p.width = d.getWidth();
        inputTextMsgDialog.getWindow().setAttributes(p);
        inputTextMsgDialog.setCancelable(true);
        inputTextMsgDialog.setCanceledOnTouchOutside(true);
        inputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextMsgDialog.show();
        // The listener is attached after show(); inputText keeps the draft in step while SendText
        // posts the comment.
        inputTextMsgDialog.setInputlistener(new InputTextMsgDialog.InputListenerInterface() {
            @Override
            public void inputText(String text) {
                editText = text;
            }

            @Override
            public void SendText(String text) {
                sendComment(text);
            }
        });
    }

    private void sendComment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("id", id);
        map.put("content", content);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/community_comment", CommunityDetailActivity.this, map, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    if (isFinishing()) return;
                    if (communityDetailResponse != null) {
                        // The count is held as a string, so it is parsed, incremented and written
                        // back: "9" becomes "10".
                        communityDetailResponse.setCount("" + (Integer.valueOf(communityDetailResponse.getCount()) + 1));
                        tv_pl_num.setText("" + communityDetailResponse.getCount());
                    }
                    // The list is reloaded from page 1 only while the sheet is on screen, so the
                    // new comment appears there; otherwise it shows after a pull to refresh.
                    if (bottomSheetDialog_pl != null && bottomSheetDialog_pl.isShowing()) {
                        index = 1;
                        getList("0");
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "评论失败");
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "评论错误");
            }
        });
    }

    /*评论列表*/
    private void getList(final String type) {
        // Requests 20 comments for the current index; type "0" replaces the list as a refresh, "1"
        // appends as a load-more.
        Map map = new HashMap();
        map.put("id", id);
        map.put("page", index + "");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/all_comment", CommunityDetailActivity.this, map, new JsonCallback<CommunityPlResponse>() {
            @Override
            public void onSuccess(Response<CommunityPlResponse> response) {
                if (response.body().isSucc()) {
                    if (isFinishing()) return;
                    // Comment pages are dropped unless the sheet exists and is on screen; the
                    // sheet is built lazily, so a response that arrives after it is dismissed does
                    // not touch the list. It only stops the spinners, and a dropped next page is
                    // asked for again.
                    if (bottomSheetDialog_pl == null) return;
                    if (!bottomSheetDialog_pl.isShowing()) {
                        // The next page counter is rolled back so a dropped page is fetched again
                        // later.
                        if (type.equals("1")) index--;
                        smartrefreshlayout.finishRefresh(true);
                        smartrefreshlayout.finishLoadMore(true);
                        return;
                    }
                    if (type.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        // An empty refresh clears the adapter; an empty next page leaves the list
                        // unchanged and only stops the spinner.
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            communityPlListAdapter.replaceData(new ArrayList<>());
                        } else {
                            communityPlListAdapter.replaceData(response.body().getData());
                        }
                    } else if (type.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            communityPlListAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Both spinners are stopped because the callback does not track which one is
                    // running, and a load-more page number is rolled back.
                    if (type.equals("1")) index--;
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<CommunityPlResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // Same recovery as a server-side failure: roll back a load-more page and stop both
                // spinners.
                if (type.equals("1")) index--;
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });
    }

    /*获取详情*/
    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("id", id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/community_info", CommunityDetailActivity.this, map, new JsonCallback<CommunityDetailResponse>() {
            @Override
            public void onSuccess(final Response<CommunityDetailResponse> response) {
                if (response.body().isSucc()) {
                    if (isFinishing()) return;
                    // The post and yqm are stored first, so share, like and goods actions see the
                    // new data.
                    yqm = response.body().getData().getCode();
                    communityDetailResponse = response.body().getData();
                    // Cleared and refilled in place, keeping the instance the banner and listeners
                    // already hold.
                    banner.clear();
                    banner.addAll(response.body().getData().getImg());
                    // The banner is reconfigured and restarted on each successful load: autoplay
                    // every 1500 ms with a depth-page animation; style 1 and indicator gravity 6
                    // are passed as given.
                    m_banner.setBannerStyle(1);
                    m_banner.setImageLoader(new GlideImageLoader("2"));
                    m_banner.setBannerAnimation(Transformer.DepthPage);
                    m_banner.isAutoPlay(true);
                    m_banner.setDelayTime(1500);
                    m_banner.setIndicatorGravity(6);
                    m_banner.setImages(banner);
                    m_banner.start();

                    // Goods card: image with a local placeholder for loading and errors, then
                    // name, price prefixed with ￥ and points.
                    Glide.with(CommunityDetailActivity.this)
                            .load(response.body().getData().getGood_img())
                            .apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate())
                            .into(iv_goods);
                    tv_goods_name.setText(response.body().getData().getGood_name() + "");
                    tv_goods_price.setText("￥" + response.body().getData().getPresent_price());
                    tv_goods_point.setText("+ " + response.body().getData().getPoint() + "优质豆");

                    Glide.with(CommunityDetailActivity.this)
                            .load(response.body().getData().getT_img())
                            .apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image).dontAnimate())
                            .into(civ_head);
                    tv_nick.setText(response.body().getData().getNickname() + "");
                    tv_time.setText(response.body().getData().getCreate_time() + "");
                    tv_content.setText(response.body().getData().getContent() + "");
                    tv_pl_num.setText("" + response.body().getData().getCount());
                    tv_zan_num.setText("" + response.body().getData().getZan());
                    // is_zan "2" shows the selected like icon and any other value the default one,
                    // matching the toggle in Zan.
                    if (response.body().getData().getIs_zan().equals("2")) {
                        iv_zan.setBackgroundResource(R.mipmap.sq_icon_dz_selected);
                    } else {
                        iv_zan.setBackgroundResource(R.mipmap.sq_icon_dz_default);
                    }

                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                }
            }

            @Override
            public void onError(Response<CommunityDetailResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
            }
        });
    }

    /*分享结果的回调*/
    private static class CustomShareListener implements UMShareListener {
        /**
         * Weak reference, so this listener does not keep the activity reachable.
         */
        private WeakReference<CommunityDetailActivity> mActivity;

        private CustomShareListener(CommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A favorite save, matched by enum name, gets its own message; other platforms toast
            // success unless they are in the excluded list.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showToast(UIUtils.getContext(), platform + " 收藏成功啦");
            } else {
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
            // Same exclusion list as onResult; the throwable message is logged only for platforms
            // that show the failure toast.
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
                    LogUtils.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel is toasted for every platform, with no exclusion list.
            ToastUtils.showToast(UIUtils.getContext(), platform + " 分享取消了");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library so it can handle results of screens it
        // launched and report them to the share callbacks.
        UMShareAPI.get(CommunityDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when a configuration change is delivered to the activity instead
        // of recreating it.
        mShareAction.close();
    }

}
