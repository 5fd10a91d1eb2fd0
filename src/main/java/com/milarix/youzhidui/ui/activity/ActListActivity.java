/*
 * Shows a paged two-column grid of goods for the activity id passed in the intent, loading 20 per
 * page by POST. Pull-to-refresh resets index to 1 and replaces the list; load-more raises index
 * first and then appends. The type argument of getList ("0" for refresh, "1" for load-more) picks
 * which branch handles the reply and which indicator is finished. Tapping an item opens
 * GoodsDetailActivity with that item's id and type "0". The empty and error views both retry by
 * starting a refresh.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.ActListResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.ActListAdapter;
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

public class ActListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    private ActListAdapter actListAdapter;
    /**
     * index is the 1-based page number last requested, and it is shared by both callbacks.
     * Load-more raises it before sending and lowers it again on failure, so a retry asks for the
     * same page.
     */
    private int index = 1;
    /**
     * The activity id from the intent, sent as the id parameter on every page request.
     */
    private String id = "";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_act_list;
    }

    private View notDataView, errorView;

    @Override
    protected void initViews() {
        mToolbar.setTitle("活动专区");
        id = getIntent().getStringExtra("id");
        recyclerview.setHasFixedSize(true);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

        recyclerview.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerview.setLayoutManager(manager);

        actListAdapter = new ActListAdapter(mContext, R.layout.item_home_goods);
        recyclerview.setAdapter(actListAdapter);
        // Inflated with attachToRoot false, so the view is not added to the layout. The adapter
        // shows it later as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        actListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("id", actListAdapter.getData().get(position).getId());
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });
        // Starts the first load: autoRefresh shows the refresh header and calls onRefresh, which
        // requests page 1.
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The increment comes before the request, so getList sends the next page number.
        index = index + 1;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        index = 1;
        getList("0");
    }

    private void getList(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("page", index + "");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/activity_list", this, map, new JsonCallback<ActListResponse>() {

            @Override
            public void onSuccess(Response<ActListResponse> response) {
                if (response.body().isSucc()) {
                    // Once the activity is finishing, the reply is dropped without touching the
                    // views.
                    if (isFinishing()) {
                        return;
                    }
                    if (type.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        // An empty first page clears old items and shows the no-data view. The
                        // return skips replaceData.
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            actListAdapter.replaceData(new ArrayList<>());
                            actListAdapter.setEmptyView(notDataView);
                            return;
                        }

                        actListAdapter.replaceData(response.body().getData());
                    } else if (type.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        // A later page with no items appends nothing. The load-more indicator is
                        // still finished successfully.
                        if (!ListUtil.isEmptyList(response.body().getData()))
                            actListAdapter.addData(response.body().getData());
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Undoes the load-more increment. For example, a failed request for page 3
                    // sets index back to 2, so the next load-more asks for page 3 again.
                    if (type.equals("1")) index = index - 1;
                    smartrefreshlayout.finishRefresh(true);
                    // Both indicators are finished because this branch does not check which one
                    // started the request.
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<ActListResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                if (type.equals("1")) index = index - 1;
                // Sets the error view as the adapter's empty view. Tapping it calls autoRefresh,
                // which reloads from page 1.
                actListAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });
    }
}
