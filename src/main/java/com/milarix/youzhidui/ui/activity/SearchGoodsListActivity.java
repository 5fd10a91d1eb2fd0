/*
 * Shows a paged two-column grid of items matching the text in et_ss, optionally filtered by the
 * "id" extra. Submitting a search, tapping the empty or error view, or opening the screen with an
 * id calls autoRefresh. That leads to onRefresh, which resets the page to 1 and replaces the list.
 * Load-more increments index and appends the next page. Both paths go through getList, which reads
 * the current search text, index and id on every call, so those fields are the state all requests
 * share.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.IntegralResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.IntegralAdapter;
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

public class SearchGoodsListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.et_ss)
    EditText et_ss;
    private IntegralAdapter integralAdapter;
    /**
     * Shown by the adapter when there is no data after a refresh. Tapping it starts a new refresh.
     */
    private View notDataView;
    /**
     * Shown after a request error when the adapter has no data. Tapping it also starts a new
     * refresh.
     */
    private View errorView;
    /**
     * Page number sent to the server. onRefresh sets it to 1 and each load-more adds 1 (taken back
     * when it fails), so after a refresh the requests go 1, 2, 3 and so on.
     */
    private int index = 1;
    /**
     * Comes from the "id" extra and is sent as the "type" filter. When it is non-empty, the screen
     * loads immediately on open.
     */
    private String id = "";
    private String title="";
    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initViews() {
        // A missing extra gives null. TextUtils.isEmpty treats null and "" the same, so both fall
        // back to the default title and no initial load.
        id = getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");

        if (TextUtils.isEmpty(title)){
            mToolbar.setTitle("商品搜索");
        }else {
            mToolbar.setTitle(title);
        }



        recyclerview.setHasFixedSize(true);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

        //第一：默认为false，目的是避免在Cardview(或参考GoodView)这种情况下高度发生变化做的优化
        recyclerview.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(mLayoutManager);
        integralAdapter = new IntegralAdapter(mContext, R.layout.item_integral_goods);
        recyclerview.setAdapter(integralAdapter);
        // Inflated against the list's parent for layout parameters but not attached. The adapter
        // displays it only after setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        /**
         * 错误界面
         */
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        integralAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(mContext, GoodsDetailActivity.class);
                // position indexes the adapter's current data, and the item's id is passed on with
                // type "0".
                i.putExtra("id", integralAdapter.getData().get(position).getId());
                i.putExtra("type", "0");
                mContext.startActivity(i);
            }
        });

        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Other actions return false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_ss);
                    smartrefreshlayout.autoRefresh();
                    return true;
                }
                return false;

            }
        });

        // Without an id nothing loads until the user submits a search.
        if (!TextUtils.isEmpty(id)) {
            smartrefreshlayout.autoRefresh();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After a refresh has fetched page 1, the first load-more asks for page 2. If that fails,
        // index returns to 1, so the retry asks for page 2 again.
        index = index + 1;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every refresh starts from page 1, whatever was loaded before.
        index = 1;
        getList("0");
    }

    /**
     * type "0" means a refresh, which replaces the list, and type "1" means load-more, which
     * appends. Each request asks for 20 items.
     */
    private void getList(final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("name", et_ss.getText().toString().trim());
        map.put("page", index + "");
        map.put("pagesize", "20");
        // The filter is sent only when the screen was opened with an id.
        if(!TextUtils.isEmpty(id)){
            map.put("type", id);
        }

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/exchange", this, map, new JsonCallback<IntegralResponse>() {

            @Override
            public void onSuccess(Response<IntegralResponse> response) {
                if (response.body().isSucc()) {
                    // Results that arrive while the screen is finishing are not applied.
                    if (!isFinishing()) {
                        if (type.equals("0")) {
                            smartrefreshlayout.finishRefresh(true);
                            /**
                             * 没有更多数据
                             * 如果数据为空的话
                             */
                            if (ListUtil.isEmptyList(response.body().getData().getList())) {
                                integralAdapter.replaceData(new ArrayList<IntegralResponse.DataBean.ListBean>());
                                integralAdapter.setEmptyView(notDataView);
                            } else {
                                integralAdapter.replaceData(response.body().getData().getList());
                                if (!ListUtil.isEmptyList(response.body().getData().getList())) {
                                    integralAdapter.replaceData(response.body().getData().getList());
                                }
                            }

                        } else if (type.equals("1")) {
                            smartrefreshlayout.finishLoadMore(true);
                            /**
                             * 加载更多数据
                             */
                            if (!ListUtil.isEmptyList(response.body().getData().getList())) {//判断整个数据对象是否为空
                                integralAdapter.addData(response.body().getData().getList());
                            }
                        }
                    }

                } else {
                    // A refused request ends both the refresh and load-more states, so whichever
                    // one is running stops. Only a load-more rolls index back.
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    if (type.equals("1")) index = index - 1;
                    smartrefreshlayout.finishRefresh(false);
                    smartrefreshlayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Response<IntegralResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // Rolling back here means a failed load-more does not skip a page on the next
                // attempt.
                if (type.equals("1")) index = index - 1;

                // errorView appears only when the adapter has no data, for example after a first
                // load fails.
                integralAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);

            }
        });

    }
}
