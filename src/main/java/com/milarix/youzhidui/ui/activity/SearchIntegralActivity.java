/*
 * Shows a grid of goods that can be searched, sorted and filtered by category, loaded page by page
 * from a server. Any change to the search text, the sort or the confirmed category calls
 * smartrefreshlayout.autoRefresh. The layout then calls onRefresh, which resets the page and calls
 * getList; its load-more gesture calls onLoadMore, which asks for the next page. getList sends the
 * fields index, status and type with the search text, then replaces or appends the goods, and the
 * first successful refresh also fills the category grid. Each request reads these fields when it
 * is sent, so they must be set before autoRefresh is called.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.IntegralAdapter;
import com.milarix.youzhidui.ui.adapter.IntegralTypeAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchIntegralActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.tv_default_sort)
    TextView tv_default_sort;
    @BindView(R.id.tv_price_sort)
    TextView tv_price_sort;
    @BindView(R.id.tv_new_sort)
    TextView tv_new_sort;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rv_jf)
    RecyclerView rv_jf;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.but_qx)
    Button but_qx;
    @BindView(R.id.but_qd)
    Button but_qd;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;

    private IntegralAdapter integralAdapter;
    private IntegralTypeAdapter integralTypeAdapter;
    /**
     * Empty-state views for rv_jf. Tapping either one starts a new refresh, so the user can retry
     * from the empty list.
     */
    private View notDataView, errorView;
    /**
     * One-based page number sent as "page". onRefresh resets it to 1 and onLoadMore advances it;
     * a failed load-more puts it back.
     */
    private int index = 1;
    /**
     * Sort code sent as "status". tv_default_sort sets it to "1", and the price and new sort
     * cycles in onViewClicked set it to their own values.
     */
    private String status = "1";
    /**
     * Category id sent as "type". It stays empty until a category is confirmed with but_qd, and
     * empties again when but_qd confirms none.
     */
    private String type = "";
    /**
     * Tap cycle for each sort label: "0" while not chosen, then alternating "1" and "2" on each
     * tap. Choosing any other sort resets it to "0".
     */
    private String tv_price_sort_status = "0";
    private String tv_new_sort_status = "0";


    @Override
    protected void initViews() {
        mToolbar.setTitle("优质豆兑换");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

        rv_jf.setHasFixedSize(true);
        rv_jf.setLayoutManager(new GridLayoutManager(mContext, 2));
        integralAdapter = new IntegralAdapter(mContext, R.layout.item_integral_goods);
        rv_jf.setAdapter(integralAdapter);

        // Inflated against rv_jf's parent only for layout params and not attached, so the adapter
        // can later add it as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) rv_jf.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) rv_jf.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        // Opens the detail screen with the tapped item's id and a type of "0".
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("id", integralAdapter.getData().get(position).getId());
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });

        rv_type.setLayoutManager(new GridLayoutManager(mContext, 4));
        integralTypeAdapter = new IntegralTypeAdapter(mContext, R.layout.item_integral_type);
        rv_type.setAdapter(integralTypeAdapter);
        // Tapping a category toggles it and unmarks every other one, so at most one is marked.
        // This only changes the marks; the filter is applied when but_qd runs getClick.
        integralTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < integralTypeAdapter.getData().size(); i++) {
                    if (i == position) {
                        if (integralTypeAdapter.getData().get(i).isClick()) {
                            integralTypeAdapter.getData().get(i).setClick(false);
                        } else {
                            integralTypeAdapter.getData().get(i).setClick(true);
                        }
                    } else {
                        integralTypeAdapter.getData().get(i).setClick(false);
                    }
                }
                integralTypeAdapter.notifyDataSetChanged();
            }
        });

        // The search key hides the keyboard and refreshes with the current text. Other editor
        // actions return false, so their normal handling still runs.
        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideKeyboard(et_ss);
                    smartrefreshlayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_search_integral;
    }

    /**
     * Asks the input method manager to hide the keyboard for the window holding v; the flag 0 sets
     * no extra conditions.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//表示软键盘的管理类InputMethodManager
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sort taps update label colours and icons, set status and refresh. tv_type, view_top and the
     * two buttons only open or close the category panel, except but_qd, which also applies the
     * choice.
     */
    @OnClick({R.id.tv_default_sort, R.id.tv_price_sort, R.id.tv_new_sort, R.id.tv_type, R.id.view_top, R.id.but_qx, R.id.but_qd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_default_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                status = "1";
                tv_price_sort_status = "0";
                tv_new_sort_status = "0";
                smartrefreshlayout.autoRefresh();

                break;
            case R.id.tv_price_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                // Price taps from "0" go status "2", then "3", then "2" again, and so on. The new
                // sort is reset so only one cycle is active.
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
                tv_new_sort_status = "0";
                tv_new_sort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_px1, 0);
                smartrefreshlayout.autoRefresh();


                break;
            case R.id.tv_new_sort:
                tv_default_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_price_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_02));
                tv_new_sort.setTextColor(mContext.getResources().getColor(R.color.home_bom_01));


                // New-sort taps from "0" go status "4", then "1", then "4" again. The second tap
                // sends the same "1" as tv_default_sort, though the label stays highlighted.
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
                smartrefreshlayout.autoRefresh();
                break;
            // Only shows or hides the panel; no request is made.
            case R.id.tv_type:
                if (ll_type.getVisibility() == View.VISIBLE) {
                    ll_type.setVisibility(View.GONE);
                } else {
                    ll_type.setVisibility(View.VISIBLE);
                }
                break;
            // view_top and but_qx close the panel without applying. The marks stay in
            // integralTypeAdapter, so a later but_qd still applies them.
            case R.id.view_top:
                ll_type.setVisibility(View.GONE);
                break;
            case R.id.but_qx:
                ll_type.setVisibility(View.GONE);
                break;
            // getClick sets type and starts the refresh before the panel is hidden.
            case R.id.but_qd:
                getClick();
                ll_type.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Takes the first marked category, though at most one can be marked. If none is marked, type
     * is cleared, so the search covers every category again.
     */
    private void getClick() {
        // Cleared first so that, with nothing marked, the loop leaves it empty.
        type = "";
        for (int i = 0; i < integralTypeAdapter.getData().size(); i++) {
            if (integralTypeAdapter.getData().get(i).isClick()) {
                type = integralTypeAdapter.getData().get(i).getId();
                break;
            }
        }
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is advanced before the request is sent, and put back if it fails.
        index++;
        // "1" tells getList to append the results instead of replacing them.
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so a refresh always asks for the first page, whatever was
        // loaded before.
        index = 1;
        getList("0");
    }

    /**
     * doAction "0" replaces the list and may fill the categories; "1" appends a page. The callback
     * captures doAction to choose its branch.
     */
    private void getList(String doAction) {

        Map<String, String> map = new HashMap<>();
        // Text is trimmed, so an input of only spaces is sent as an empty name.
        map.put("name", et_ss.getText().toString().trim());
        map.put("status", status);
        map.put("type", type);
        map.put("page", index + "");
        // Fixed page size of 20 rows per request.
        map.put("pagesize", "20");

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/exchange", SearchIntegralActivity.this, map, new JsonCallback<IntegralResponse>() {


            @Override
            public void onSuccess(Response<IntegralResponse> response) {
                if (response.body().isSucc()) {
                    if (doAction.equals("0")) {
                        // Categories are filled only while the adapter is empty, so later
                        // refreshes keep the user's marks. A first response with no categories
                        // leaves the grid empty until one brings some.
                        if (response.body().getData().getType_list().size() > 0 && integralTypeAdapter.getData().size() == 0) {
                            integralTypeAdapter.replaceData(response.body().getData().getType_list());
                        }
                        smartrefreshlayout.finishRefresh(true);
                        // An empty page on refresh clears the old goods and shows notDataView
                        // instead.
                        if (ListUtil.isEmptyList(response.body().getData().getList())) {
                            integralAdapter.replaceData(new ArrayList<IntegralResponse.DataBean.ListBean>());
                            integralAdapter.setEmptyView(notDataView);
                        } else {
                            integralAdapter.replaceData(response.body().getData().getList());

                        }
                    } else {
                        if (doAction.equals("1")) {
                            smartrefreshlayout.finishLoadMore(true);
                            // On load-more, only a page with rows is appended; an empty page just
                            // ends the load.
                            if (!ListUtil.isEmptyList(response.body().getData().getList())) {
                                integralAdapter.addData(response.body().getData().getList());
                            }
                        }
                    }
                } else {
                    // When the server reports failure, a load-more gives back its page step so a
                    // retry asks for the same page. Both finish calls run whichever action was
                    // active.
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    if (doAction.equals("1")) index--;
                    smartrefreshlayout.finishRefresh(false);
                    smartrefreshlayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Response<IntegralResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // Same page rollback as the failure branch. errorView becomes the empty view, so
                // it shows when no goods are listed.
                if (doAction.equals("1")) index--;
                integralAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });
    }
}
