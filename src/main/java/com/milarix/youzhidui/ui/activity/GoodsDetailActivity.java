/*
 * Shows one product's detail screen. It requests the product by the "id" intent extra, then fills
 * the header, price line, cart badge, image carousel, HTML description, shop card and first page
 * of comments, and pages in more comments on load-more. The buy button, attribute row and cart
 * button first run an account check; if it passes, they open an attribute picker built from the
 * last loaded response. EventBus messages supply attribute lists, attribute choices and a
 * quantity, and the next picker reuses the stored choices. Shared state is the last response, the
 * share code, the chosen quantity and the comment page index.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import cn.bingoogolapple.badgeview.BGABadgeViewHelper;

import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.Bean.ISRZResponse;
import com.milarix.youzhidui.Event.GoodsAttEvent;
import com.milarix.youzhidui.Event.GoodsAttSeleEvent;
import com.milarix.youzhidui.Event.GoodsNumEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.tabGround.TagContainerLayout;
import com.milarix.youzhidui.ui.adapter.GoodsCommentAdapter;
import com.milarix.youzhidui.ui.adapter.GoodsDetailAttAdapter;
import com.milarix.youzhidui.ui.adapter.MyOrderViewPageAdapter;
import com.milarix.youzhidui.ui.fragment.GoodsDetailCommentFragment;
import com.milarix.youzhidui.ui.fragment.GoodsDetailFragment;
import com.milarix.youzhidui.ui.widget.ShopTagDiglog;
import com.milarix.youzhidui.utils.GlideImageLoader;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the load-more listener of its own comment list, so each pull at the bottom advances the
 * page and fetches the next comments through the same request used for the first load.
 */
public class GoodsDetailActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.but_dh)
    Button but_dh;
    @BindView(R.id.but_gwc)
    Button but_gwc;
    @BindView(R.id.but_fx)
    Button but_fx;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tablyout)
    TabLayout tablyout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.brl_car)
    BGABadgeRelativeLayout brl_car;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_old_goods_price)
    TextView tv_old_goods_price;
    @BindView(R.id.tv_jf)
    TextView tv_jf;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_gg)
    TextView tv_gg;
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.top_iv)
    ImageView top_iv;
    @BindView(R.id.ll_att)
    LinearLayout ll_att;
    @BindView(R.id.web_content)
    WebView web_content;
    @BindView(R.id.m_banner)
    Banner m_banner;
    @BindView(R.id.iv_shop_cover)
    ImageView iv_shop_cover;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_tel)
    TextView tv_shop_tel;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_att)
    RecyclerView rv_att;
    @BindView(R.id.rl_kf)
    RelativeLayout rl_kf;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ForegroundColorSpan blueSpan;
    private MyOrderViewPageAdapter myOrderViewPageAdapter;
    private SpannableStringBuilder builder;
    private GoodsDetailAttAdapter goodsDetailAttAdapter;
    private GoodsCommentAdapter goodsCommentAdapter;
    private AlertView mAlertView;
    /**
     * Last successful product response, null until the first request returns; the picker and the
     * attribute-choice event do nothing while it is null, and a load-more reply also replaces it.
     */
    private GoodsDetailResponse goodsDetailResponse;
    /**
     * Product id from the launching intent, sent with every detail request and passed to both
     * fragments, the picker and the share screen.
     */
    private String id = "";
    /**
     * Product area type from the launching intent; the value "1" hides sharing, switches the price
     * line to its cash-only wording and turns on the one-purchase check in getRZ.
     */
    private String type = "";
    /**
     * Tab titles, added to the TabLayout in this order so that index 1 is the comment tab whose
     * text getInfo later rewrites.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Carousel image URLs of the current product; kept as an ArrayList so the banner click handler
     * can cast it for a string array list extra, and refilled in place on each full load.
     */
    private List<String> banner = new ArrayList<>();
    /**
     * Share code taken from the detail response; it stays empty until the first load succeeds, so
     * sharing before then sends an empty code.
     */
    private String code = "";
    //选择商品数量
    private String seleNum = "1";
    //页码
    private int index = 1;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        // The layout supplies its own toolbar, which initViews installs as the action bar.
        return false;
    }

    @Override
    protected boolean isNeedLoadStatusBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The toolbar sits over the header image with a translucent status bar, which is why the
        // default title layout and status bar handling are switched off above.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //事件
        EventBus.getDefault().register(this);
        // Only load-more is used: pulling down does nothing, while pulling up at the end of the
        // comment list fetches the next page. The EventBus registration just above is undone in
        // onDestroy.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(this);
        // Both extras are required: type is dereferenced on the next line, so a launch without it
        // throws here.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {//新手专区
            but_fx.setVisibility(View.GONE);
        }
        tabList.add("详情");
        // The comment count starts at zero and is rewritten on the first full load once the server
        // reports the real count.
        tabList.add("评论(0)");
        for (String s : tabList) {
            tablyout.addTab(tablyout.newTab().setText(s));
        }
        //添加fragment
        fragmentList.add(GoodsDetailFragment.newInstance(id));
        fragmentList.add(GoodsDetailCommentFragment.newInstance(id));

        //兑换
        but_dh.setOnClickListener(new View.OnClickListener() {
            // Buy and the attribute row both pass "1" as the picker action, while the cart button
            // passes "0"; the value travels unchanged through getRZ into the picker.
            @Override
            public void onClick(View view) {
                //判断是否进行了认证
                getRZ("1");
            }
        });

        ll_att.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否进行了认证
                getRZ("1");
            }
        });

        but_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share screen receives the product id and the share code loaded by getInfo.
                Intent intent = new Intent(GoodsDetailActivity.this, GoodShareActivity.class);
                intent.putExtra("goodsId", id);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });

        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows only when the bar is fully collapsed: with a total scroll range
                // of 300, an offset of -300 shows it and -299 hides it.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
        brl_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsDetailActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });

        //客服
        rl_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                // Takes the signed-in chat user's display name from the chat library's user cache;
                // when there is no cached entry or name, the chat opens without a name.
                UserInfo currectInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
                if (currectInfo != null && !TextUtils.isEmpty(currectInfo.getName())) {
                    csBuilder.name(currectInfo.getName());
                }
                csBuilder.referrer("10001");

                RongIM.getInstance().startCustomerServiceChat(GoodsDetailActivity.this, "service", "在线客服", csBuilder.build());
            }
        });
        but_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRZ("0");
            }
        });

        m_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                //Banner点击事件
                if (banner.size() > 0) {
                    Intent intent = new Intent(GoodsDetailActivity.this, My_previewActivity.class);
                    intent.putExtra("position", i);
                    intent.putStringArrayListExtra("nextlist", (ArrayList<String>) banner);
                    startActivity(intent);
                }
            }
        });

        //商品属性列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Attribute chips scroll sideways; the adapter starts empty and is filled only from
        // GoodsAttEvent messages.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_att.setLayoutManager(linearLayoutManager);
        goodsDetailAttAdapter = new GoodsDetailAttAdapter(this, R.layout.item_goods_att);
        rv_att.setAdapter(goodsDetailAttAdapter);
        //预览评论
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this);
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(commentLayoutManager);
        goodsCommentAdapter = new GoodsCommentAdapter(mContext, R.layout.item_goods_comment);
        recyclerview.setAdapter(goodsCommentAdapter);

        tablyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the HTML description and tab 1 the paged comment list; the two views
                // are swapped by visibility, so neither loses its content while hidden.
                switch (tab.getPosition()) {
                    case 0:
                        smartrefreshlayout.setVisibility(View.GONE);
                        web_content.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        web_content.setVisibility(View.GONE);
                        smartrefreshlayout.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // First full load with page index 1; action "0" makes the callback render the whole screen
        // rather than only append comments.
        getInfo("0");
    }

    /**
     * Runs on the main thread because each branch touches an adapter or fields read by UI code;
     * null and unrelated event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent msg) {
        if (msg == null) {
            return;
        }
        if (msg instanceof GoodsAttEvent) {
            GoodsAttEvent goodsAttEvent = (GoodsAttEvent) msg;
            // An empty attribute list leaves the previous chips in place rather than clearing
            // them.
            if (goodsAttEvent.getMsg().size() > 0) {
                goodsDetailAttAdapter.replaceData(goodsAttEvent.getMsg());
            }
        } else if (msg instanceof GoodsAttSeleEvent) {
            //pos事件
            if (goodsDetailResponse != null && goodsDetailResponse.getData().getArrt().size() > 0) {
                // Stores the chosen child index as a string on the parent attribute of the loaded
                // response, so the next picker built from that response shows the same choice;
                // p_pos must be a valid index into the attribute list or get throws. The event's
                // quantity is kept for the next picker.
                List<GoodsDetailResponse.DataBean.ArrtBean> arrtBeans = goodsDetailResponse.getData().getArrt();
                GoodsAttSeleEvent goodsAttSeleEvent = (GoodsAttSeleEvent) msg;
                arrtBeans.get(goodsAttSeleEvent.getP_pos()).setSelPos(goodsAttSeleEvent.getC_pos() + "");
                seleNum = goodsAttSeleEvent.getNum();
            }
        } else if (msg instanceof GoodsNumEvent) {
            GoodsNumEvent goodsNumEvent = (GoodsNumEvent) msg;
            // A quantity-only change overwrites the remembered amount without touching attribute
            // choices.
            seleNum = goodsNumEvent.getNum();
        }
    }

    /**
     * Builds the picker from the last loaded response: attribute groups, SKU list, name, image,
     * prices, stock and the remembered quantity, with doAction forwarded unchanged. Returns
     * without showing anything if details have not loaded yet.
     */
    private void showShopTag(final String doAction) {
        if (goodsDetailResponse == null) {
            return;
        }
        //显示属性选择
        new ShopTagDiglog
                .Builder(this)
                .setBanViewColor(new TagContainerLayout.ViewColor())
                .setDefaultViewColor(new TagContainerLayout.ViewColor(ContextCompat.getColor(GoodsDetailActivity.this, R.color.backGroundColor),
                        Color.TRANSPARENT, ContextCompat.getColor(GoodsDetailActivity.this, R.color.textColor)))
                .setClickViewColor(new TagContainerLayout.ViewColor(Color.parseColor("#F6A623"),
                        Color.parseColor("#F20942"), ContextCompat.getColor(GoodsDetailActivity.this, R.color.clickTextColor)))
                .setTagBean(goodsDetailResponse.getData().getArrt())
                .setAttBean(goodsDetailResponse.getData().getSku())
                .setGoodsId(id)
                .setGoodsName(goodsDetailResponse.getData().getName())
                .setGoodsType(type)
                .setGoodsImage(goodsDetailResponse.getData().getImg())
                .setGoodsPrice(goodsDetailResponse.getData().getPresent_price())
                .setGoodsOriginalPrice(goodsDetailResponse.getData().getOriginal_price())
                .setGoodsStock(goodsDetailResponse.getData().getCount())
                .setGoodsSeleNum(seleNum)
                .setDoAction(doAction)
                .create().show();
    }

    /**
     * Asks the server whether the signed-in user passes the account check, sending only the stored
     * uid (empty when none is stored). A passing reply opens the picker unless the product has
     * type "1" and the reply's is_xs is "2", in which case a message is shown instead; a failing
     * reply shows the server's message.
     */
    private void getRZ(final String doAction) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/is_true", this,
                params, new JsonCallback<ISRZResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ISRZResponse> response) {
                        if (response.body().isSucc()) {
                            //已认证 ,判断商品
                            if (type.equals("1") && response.body().getData().getIs_xs().equals("2")) {
                                ToastUtils.showToast(UIUtils.getContext(), "您已购买过新手专区商品！");
                            } else {
                                //显示属性显示
                                showShopTag(doAction);
                            }
                        } else {
                            ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ISRZResponse> response) {
                        super.onError(response);
                        // Network or parsing failures show a fixed message, and no picker is
                        // opened.
                        ToastUtils.showToast(UIUtils.getContext(), "获取错误");
                    }
                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before the request, and getInfo rolls it back if that page fails: a
        // failed page 3 leaves index at 2, so the next pull asks for 3 again.
        index++;
        getInfo("1");
    }

    /**
     * Fetches product details with the comment page in index, 20 comments per page. Action "0"
     * renders the whole screen and replaces the comment list; "1" only appends comments and stops
     * the load-more spinner. In both cases the stored response and share code are replaced by the
     * newest successful reply.
     */
    private void getInfo(final String doAction) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("id", id);
        params.put("page", index + "");
        params.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/good_info", this,
                params, new JsonCallback<GoodsDetailResponse>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GoodsDetailResponse> response) {
                        if (response.body().isSucc()) {
                            // A reply that arrives after the screen has begun closing is dropped
                            // before any view is touched.
                            if (isFinishing()) {
                                return;
                            }
                            goodsDetailResponse = response.body();
                            code = response.body().getData().getCode();
                            if (doAction.equals("0")) {
                                // Rewrites the comment tab's placeholder count with the server's
                                // total.
                                tablyout.getTabAt(1).setText("评论(" + response.body().getData().getComment_count() + ")");
                                //购物车数量显示
                                if (!TextUtils.isEmpty(response.body().getData().getCar_count())) {
                                    int carCount = Integer.valueOf(response.body().getData().getCar_count());
                                    if (carCount > 0) {
                                        // Counts above 99 are capped in the label: 150 shows
                                        // "99+", 7 shows "7", and 0 or less hides the badge. Both
                                        // shown branches apply the same size, colors, margins and
                                        // corner placement.
                                        if (carCount > 99) {
                                            brl_car.showCirclePointBadge();
                                            brl_car.showTextBadge("99+");
                                            brl_car.getBadgeViewHelper().setBadgeTextSizeSp(11);
                                            brl_car.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
                                            brl_car.getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
                                            brl_car.getBadgeViewHelper().setDragable(false);
                                            brl_car.getBadgeViewHelper().setBadgeHorizontalMarginDp(7);
                                            brl_car.getBadgeViewHelper().setBadgeVerticalMarginDp(5);
                                            brl_car.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
                                        } else {
                                            brl_car.showCirclePointBadge();
                                            brl_car.showTextBadge(carCount + "");
                                            brl_car.getBadgeViewHelper().setBadgeTextSizeSp(11);
                                            brl_car.getBadgeViewHelper().setBadgeTextColorInt(Color.WHITE);
                                            brl_car.getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
                                            brl_car.getBadgeViewHelper().setDragable(false);
                                            brl_car.getBadgeViewHelper().setBadgeHorizontalMarginDp(7);
                                            brl_car.getBadgeViewHelper().setBadgeVerticalMarginDp(5);
                                            brl_car.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
                                        }
                                    } else {
                                        brl_car.hiddenBadge();
                                    }
                                }
                                //处理banner
                                if (response.body().getData().getDe_img().size() > 0) {
                                    m_banner.setVisibility(View.VISIBLE);
                                    top_iv.setVisibility(View.GONE);
                                    // Clearing and refilling the same list keeps the reference
                                    // held by the banner click handler current.
                                    banner.clear();
                                    banner.addAll(response.body().getData().getDe_img());
                                    m_banner.setBannerStyle(1);
                                    m_banner.setImageLoader(new GlideImageLoader("2"));
                                    m_banner.setBannerAnimation(Transformer.DepthPage);
                                    m_banner.isAutoPlay(true);
                                    m_banner.setDelayTime(1500);
                                    m_banner.setIndicatorGravity(6);
                                    m_banner.setImages(banner);
                                    m_banner.start();
                                } else {
                                    m_banner.setVisibility(View.GONE);
                                    top_iv.setVisibility(View.VISIBLE);
                                    Glide.with(GoodsDetailActivity.this).load(response.body().getData().getImg())
                                            .apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image))
                                            .into(top_iv);
                                }
                                tv_goods_name.setText(response.body().getData().getName());
                                //专区类型
                                if (type != null && type.equals("1")) {//需要现金
                                    builder = new SpannableStringBuilder("现价：￥" + response.body().getData().getPresent_price() + "现金");
                                } else if (response.body().getData().getIs_dj().equals("2")) {
                                    builder = new SpannableStringBuilder("现价：￥" + response.body().getData().getPresent_price() + "定金+" + response.body().getData().getGood_point() + "优质豆");
                                } else {
                                    builder = new SpannableStringBuilder("现价：￥" + response.body().getData().getPresent_price() + "现金+" + response.body().getData().getGood_point() + "优质豆");
                                }
                                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                                blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_list_pice));
                                // Colors the four-character prefix, the price and the
                                // two-character label after it. For a price of "12.50" the span
                                // runs from 0 to 11, so in the two longer wordings the plus sign
                                // and point amount stay uncolored; with SPAN_EXCLUSIVE_INCLUSIVE,
                                // text inserted at the span's end would take the color too.
                                builder.setSpan(blueSpan, 0, response.body().getData().getPresent_price().length() + 4 + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                tv_goods_price.setText(builder);
                                // ORing in the strike-through flag keeps whatever flags the paint
                                // already has.
                                tv_old_goods_price.getPaint().setFlags(tv_old_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_old_goods_price.setText("原价：￥" + response.body().getData().getOriginal_price());
                                tv_jf.setText(response.body().getData().getPoint());
                                tv_num.setText(response.body().getData().getCount());
                                tv_gg.setText("规格：" + response.body().getData().getSpec());
                                tv_yf.setText("邮费：" + response.body().getData().getPostage() + "元");
                                // A style rule is prepended to the description HTML so each image
                                // scales to at most the view width with proportional height.
                                web_content.loadDataWithBaseURL(null, "<style>\n" +
                                        "img{\n" +
                                        " max-width:100%;\n" +
                                        "height:auto\n" +
                                        "}\n" +
                                        "</style>" + response.body().getData().getContent(), "text/html", "utf-8", null);

                                // The shop card is filled only when the response includes shop
                                // info; otherwise it keeps its layout defaults.
                                if (response.body().getData().getShop_info() != null) {
                                    Glide.with(GoodsDetailActivity.this).load(response.body().getData().getShop_info().getImg())
                                            .apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image))
                                            .into(iv_shop_cover);
                                    tv_shop_name.setText(response.body().getData().getShop_info().getShop_name());
                                    tv_shop_tel.setText(response.body().getData().getShop_info().getMobile());
                                    tv_shop_address.setText(response.body().getData().getShop_info().getAddress());
                                }
                                // An empty or missing first page clears the preview list instead
                                // of leaving stale entries.
                                if (ListUtil.isEmptyList(response.body().getData().getComment_list())) {
                                    goodsCommentAdapter.replaceData(new ArrayList<>());
                                } else {
                                    goodsCommentAdapter.replaceData(response.body().getData().getComment_list());
                                }
                            } else {
                                // On load-more, the spinner is stopped as a success and a
                                // non-empty page appended; an empty page appends nothing and index
                                // stays advanced.
                                smartrefreshlayout.finishLoadMore(true);
                                if (!ListUtil.isEmptyList(response.body().getData().getComment_list())) {
                                    goodsCommentAdapter.addData(response.body().getData().getComment_list());
                                }
                            }
                        } else {
                            // A refused page rolls index back only for load-more, so the same page
                            // is requested again next time; the initial load keeps index at 1.
                            if (doAction.equals("1")) index--;
                            smartrefreshlayout.finishLoadMore(true);
                            ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<GoodsDetailResponse> response) {
                        super.onError(response);
                        // Network or parsing errors get the same rollback, with one fixed message
                        // shown for both the first load and later pages.
                        if (doAction.equals("1")) index--;
                        smartrefreshlayout.finishLoadMore(true);
                        ToastUtils.showToast(UIUtils.getContext(), "该商品不存在");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so the finished screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
