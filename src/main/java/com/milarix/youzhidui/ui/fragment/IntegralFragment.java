/*
 * Shows a paged two-column grid of exchangeable goods, with a banner, a daily exchange count, sort
 * buttons and a category filter panel, all filled by one POST request in getList. The search text
 * and the fields status, type and index make up that request. Each sort or filter change sets
 * index back to 1 and calls getList with "0", which rebuilds the banner and replaces the grid.
 * Load-more raises index and calls getList with "1", which appends the next page. A GoodsADEvent
 * received through EventBus shows a dialog once, guarded by a stored preference; registration
 * happens in initViews and ends in onDestroy.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.Event.GoodsADEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.GoodsDetailActivity;
import com.milarix.youzhidui.ui.activity.MsgDetailActivity;
import com.milarix.youzhidui.ui.activity.SearchGoodsListActivity;
import com.milarix.youzhidui.ui.adapter.IntegralAdapter;
import com.milarix.youzhidui.ui.adapter.IntegralTypeAdapter;
import com.milarix.youzhidui.ui.widget.AD_Dialog;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnLoadMoreListener so the SmartRefreshLayout calls onLoadMore when the user reaches
 * the bottom; pull-to-refresh is switched off in initViews, so load-more is the only gesture it
 * handles.
 */
public class IntegralFragment extends BaseFragment implements OnLoadMoreListener {

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.fab_back_top)
    FloatingActionButton fab_back_top;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.tv_day_dh)
    TextView tv_day_dh;
    @BindView(R.id.m_banner)
    Banner m_banner;
    @BindView(R.id.ll_ss)
    LinearLayout ll_ss;
    @BindView(R.id.et_ss)
    TextView et_ss;
    @BindView(R.id.tv_default_sort)
    TextView tv_default_sort;
    @BindView(R.id.tv_price_sort)
    TextView tv_price_sort;
    @BindView(R.id.tv_new_sort)
    TextView tv_new_sort;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rv_jf)
    RecyclerView rv_jf;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.but_qd)
    Button but_qd;
    @BindView(R.id.but_qx)
    Button but_qx;
    /**
     * integralAdapter backs the goods grid, and integralTypeAdapter backs the category grid inside
     * the ll_type panel; each item's isClick flag marks the chosen category.
     */
    private IntegralAdapter integralAdapter;
    private IntegralTypeAdapter integralTypeAdapter;

    /**
     * Placeholders given to the goods adapter as its empty view, one for an empty result and one
     * for a failed request; tapping either reloads page 1.
     */
    private View notDataView;
    private View errorView;

    /**
     * index is the 1-based page number sent as page, with the page size fixed at 20.
     */
    private int index = 1;
    /**
     * status is the sort code sent to the server: "1" from the default button, while the price and
     * new buttons switch it as traced in onViewClicked.
     */
    private String status = "1";
    /**
     * type is the chosen category id sent with each request, empty for no category; only getClick
     * sets it.
     */
    private String type = "";
    /**
     * Each of these holds its button's tap cycle: "0" is unselected, then "1" and "2" alternate on
     * repeated taps. Tapping one sort button sets the other's state back to "0", and the default
     * button resets both.
     */
    private String tv_price_sort_status = "0";
    private String tv_new_sort_status = "0";

    public static IntegralFragment newInstance() {
        return new IntegralFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            //可见时执行的操作
        }
    }

    /**
     * Runs on the main thread because it builds and shows a dialog. Other BaseEvent types are
     * ignored. The "haneOpen" preference is set to "yes" before the dialog shows, so it appears at
     * most once while that stored value remains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof GoodsADEvent) {
            if (!PreferenceHelper.getString("haneOpen", "").equals("yes")) {
                PreferenceHelper.putString("haneOpen", "yes");
                ad_dialog = new AD_Dialog(mContext);
                ad_dialog.show();
            }
        }
    }

    /**
     * Registers with EventBus, wires both grids, the empty views and the banner, then starts the
     * first load. At that point status is "1" and type is empty.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // 禁止下拉刷新
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(this);
        rv_jf.setHasFixedSize(true);//设置recycleview 为固定大小
        rv_jf.setLayoutManager(new GridLayoutManager(mContext, 2));
        integralAdapter = new IntegralAdapter(mContext, R.layout.item_integral_goods);
        rv_jf.setAdapter(integralAdapter);
        // Inflated with the scroll view's parent only for layout params and not attached here
        // (false); the adapter shows it when it becomes the empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) nsv.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to page 1 and reloads with "0" so the whole screen is rebuilt instead of
                // appended to.
                showLodingHub("正在加载");
                index = 1;
                getList("0");
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) nsv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLodingHub("正在加载");
                index = 1;
                getList("0");
            }
        });
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // Sends the tapped goods id with type "0", the same extras the banner uses for
                // goods.
                intent.putExtra("id", integralAdapter.getData().get(position).getId());
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });
        // Four-column category grid inside the ll_type panel, which the tv_type button shows and
        // hides.
        rv_type.setLayoutManager(new GridLayoutManager(mContext, 4));
        integralTypeAdapter = new IntegralTypeAdapter(mContext, R.layout.item_integral_type);
        rv_type.setAdapter(integralTypeAdapter);
        integralTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped item toggles and all others are cleared. type and the
                // list change only at the confirm button.
                for (int j = 0; j < integralTypeAdapter.getData().size(); j++) {
                    if (j == position) {
                        if (integralTypeAdapter.getData().get(j).isClick()) {
                            integralTypeAdapter.getData().get(j).setClick(false);
                        } else {
                            integralTypeAdapter.getData().get(j).setClick(true);
                        }
                    } else {
                        integralTypeAdapter.getData().get(j).setClick(false);
                    }
                }
                integralTypeAdapter.notifyDataSetChanged();
            }
        });
        // First load: shows the loading hub, which onFinish in getList closes.
        showLodingHub("正在加载");
        getList("0");
        m_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner holds the image list from the last "0" response; the size check skips
                // taps before any banner data has arrived. Types other than "1" and "2" do
                // nothing.
                if (banner.size() > 0) {
                    if (banner.get(position).getType().equals("1")) {
                        Intent intent = new Intent(mContext, MsgDetailActivity.class);
                        intent.putExtra("id", banner.get(position).getType_id());
                        intent.putExtra("from", "1");
                        mContext.startActivity(intent);
                    } else if (banner.get(position).getType().equals("2")) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("id", banner.get(position).getType_id());
                        intent.putExtra("type", "0");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, taking the service from
     * that view's own context.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * One handler for all bound clicks, chosen by view id. The three sort buttons recolour
     * themselves, update status and reload page 1; the others show or close the category panel,
     * apply the category choice or open search.
     */
    @OnClick({R.id.tv_new_sort, R.id.tv_price_sort, R.id.tv_default_sort, R.id.tv_type, R.id.ll_ss, R.id.view_top, R.id.but_qd, R.id.but_qx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 默认
            case R.id.tv_default_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                // Restores status "1" and resets both tap cycles, so the next price or new tap
                // starts from its first state.
                status = "1";
                tv_price_sort_status = "0";
                tv_new_sort_status = "0";
                showLodingHub("正在加载");
                index = 1;
                getList("0");
                break;

            case R.id.tv_price_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                // Price cycle: the first tap sends "2" with icon_px2, the next sends "3" with
                // icon_px3, then "2" again; for example, three taps send 2, 3, 2.
                if (tv_price_sort_status.equals("0")) {
                    tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px2, 0);
                    status = "2";
                    tv_price_sort_status = "1";
                } else if (tv_price_sort_status.equals("1")) {
                    tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px3, 0);
                    status = "3";
                    tv_price_sort_status = "2";
                } else if (tv_price_sort_status.equals("2")) {
                    tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px2, 0);
                    status = "2";
                    tv_price_sort_status = "1";
                }
                // Clearing the other button's state and icon keeps only one sort button active.
                tv_new_sort_status = "0";
                tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                showLodingHub("正在加载");
                index = 1;
                getList("0");
                break;

            case R.id.tv_new_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));
                // New cycle: the first tap sends "4", the second sends "1" (the same code as the
                // default button, though this button stays highlighted), then "4" again.
                if (tv_new_sort_status.equals("0")) {
                    tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px2, 0);
                    status = "4";
                    tv_new_sort_status = "1";
                } else if (tv_new_sort_status.equals("1")) {
                    tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px3, 0);
                    status = "1";
                    tv_new_sort_status = "2";
                } else if (tv_new_sort_status.equals("2")) {
                    tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px2, 0);
                    status = "4";
                    tv_new_sort_status = "1";
                }
                tv_price_sort_status = "0";
                tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                showLodingHub("正在加载");
                index = 1;
                getList("0");
                break;

            case R.id.tv_type:
                // Only shows or hides the panel; nothing reloads until the confirm button is
                // pressed.
                if (ll_type.getVisibility() == View.VISIBLE) {
                    ll_type.setVisibility(View.GONE);
                } else {
                    ll_type.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_ss:
                // Search opens in its own activity with empty id and title extras; in this class
                // et_ss is only read when a request is built.
                Intent intent = new Intent(mContext, SearchGoodsListActivity.class);
                intent.putExtra("id", "");
                intent.putExtra("title", "");
                mContext.startActivity(intent);
                break;
            case R.id.view_top:
                ll_type.setVisibility(View.GONE);
                break;
            // Confirm applies the choice before closing the panel. Cancel and the top view only
            // close it, so marked items stay marked but type keeps its old value.
            case R.id.but_qd:
                getClick();
                ll_type.setVisibility(View.GONE);
                break;
            case R.id.but_qx:
                ll_type.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取分类ID
     */
    private void getClick() {
        // Takes the first selected item, and the item click keeps at most one selected. If none is
        // selected, a type filter in use is cleared and the list reloads.
        String before = type;
        type = "";
        for (int i = 0; i < integralTypeAdapter.getData().size(); i++) {
            if (integralTypeAdapter.getData().get(i).isClick()) {
                type = integralTypeAdapter.getData().get(i).getId();
                break;
            }
        }
        // For example, if before is "" and nothing is marked, no request is made. If before is "5"
        // and nothing is marked, the list reloads with no category. Any marked item reloads, even
        // when it is the same as before.
        if (!type.equals("") || !before.equals("")) {
            showLodingHub("正在加载");
            index = 1;
            getList("0");
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initViews, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private AD_Dialog ad_dialog;

    /**
     * Shared by the response callback, which refills it on each "0" load, and the banner click
     * listener, which reads it by position.
     */
    private List<IntegralResponse.DataBean.ImgListBean> banner = new ArrayList<>();

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_integral02;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the request asks for the next page; a
        // failure steps it back.
        index += 1;
        getList("1");
    }

    /**
     * doAction "0" refreshes the whole screen (count, banner, categories and grid), and "1"
     * appends the next page. The request reads the current search text, status, type and index, so
     * callers set those first; every caller except onLoadMore sets index back to 1.
     */
    private void getList(final String doAction) {
        Map<String, String> params = new HashMap<>();
        params.put("name", et_ss.getText().toString().trim());
        params.put("status", status);
        params.put("type", type);
        params.put("page", index + "");
        params.put("pagesize", "20");

        OkGoUtil.postRequest("https://www.shop-api.example/index.php?s=/Home/App/exchange", this, params, new JsonCallback<IntegralResponse>() {
            @Override
            public void onSuccess(Response<IntegralResponse> response) {
                // isSucc separates a failure reported in the response body from a transport error,
                // which goes to onError instead.
                if (response.body().isSucc()) {
                    activityIsHave();
                    if (doAction.equals("0")) {
                        tv_day_dh.setText("今日兑换：" + response.body().getData().getCount());
                        // Cleared and refilled in place, so the list the click listener reads is
                        // the same one handed to setImages.
                        banner.clear();
                        banner.addAll(response.body().getData().getImg_list());
                        m_banner.setBannerStyle(1);
                        m_banner.setImageLoader(new GlideImageLoader("1"));
                        m_banner.setBannerAnimation(Transformer.DepthPage);
                        m_banner.isAutoPlay(true);
                        m_banner.setDelayTime(1500);
                        m_banner.setIndicatorGravity(6);
                        m_banner.setImages(banner);
                        m_banner.start();
                        if (response.body().getData().getType_list().size() > 0) {
                            // Categories are taken only while the category grid is empty, so later
                            // reloads keep the user's marked items.
                            if (integralTypeAdapter.getData().size() == 0) {
                                integralTypeAdapter.replaceData(response.body().getData().getType_list());
                            }
                        }
                        smartrefreshlayout.finishRefresh(true);
                        // An empty result clears the grid and shows notDataView; otherwise this
                        // page replaces everything loaded before.
                        if (ListUtil.isEmptyList(response.body().getData().getList())) {
                            integralAdapter.replaceData(new ArrayList<IntegralResponse.DataBean.ListBean>());
                            integralAdapter.setEmptyView(notDataView);
                        } else {
                            integralAdapter.replaceData(response.body().getData().getList());
                        }
                    } else if (doAction.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty next page adds nothing to the grid.
                        if (!ListUtil.isEmptyList(response.body().getData().getList())) {
                            integralAdapter.addData(response.body().getData().getList());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Both finish calls are made because the callback does not track which gesture
                    // started it. For a load-more, index is stepped back so the next attempt asks
                    // for the same page again.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (doAction.equals("1")) {
                        index -= 1;
                    }
                }
            }

            @Override
            public void onError(Response<IntegralResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // errorView becomes the empty view, so its tap handler reloads page 1 with "0".
                integralAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (doAction.equals("1")) {
                    index -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                activityIsHave();
                cancelHub();
            }
        });
    }
}
