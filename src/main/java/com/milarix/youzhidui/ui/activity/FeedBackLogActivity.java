/*
 * Shows the user's past feedback entries as a paged list with pull-to-refresh and load-more.
 * initViews sets up the list, its adapter and two tap-to-retry placeholder views, then starts a
 * refresh. onRefresh and onLoadMore adjust the shared page counter and call getList with an action
 * code, and the callback either replaces or appends rows and closes the refresh or load-more
 * spinner. A failed load-more rolls the counter back so the next attempt asks for the same page
 * again.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.FeedBackLogResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.FeedBackLogAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈记录
 */
public class FeedBackLogActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Page number sent to the server, starting at 1; it is reset to 1 on refresh and bumped before
     * each load-more.
     */
    private int index = 1;
    private FeedBackLogAdapter feedBackLogAdapter;
    /**
     * The empty view is shown after a refresh with no rows, and the error view after a failed
     * request; tapping either restarts a refresh.
     */
    private View notDataView;
    private View errorView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_feed_back_log;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("历史反馈");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        feedBackLogAdapter = new FeedBackLogAdapter(mContext, R.layout.item_feed_back_log);
        recyclerview.setAdapter(feedBackLogAdapter);

        // Inflated against the list's parent so its layout params resolve, but not attached,
        // because the adapter places it as its empty view.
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
        // Goes through the layout's refresh listener, so the first page loads as soon as the
        // screen opens.
        smartrefreshlayout.autoRefresh();

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The counter is advanced before the request; e.g. right after a refresh index is 1, so
        // this asks for page 2.
        index = index + 1;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        index = 1;
        getList("0");
    }

    /**
     * doAction "0" means refresh (replace the rows) and "1" means load-more (append); the callback
     * branches on it. Each page holds up to 20 rows for the stored uid, and an empty string is
     * sent when no uid is saved.
     */
    private void getList(final String doAction) {
        Map<String, String> params = new HashMap<>(16);
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("page", index + "");
        params.put("pagesize", 20 + "");
        OkGoUtil.postRequest("https://www.app.example/index.php?s=/Home/App/ready_feedback", this, params, new JsonCallback<FeedBackLogResponse>() {
            @Override
            public void onSuccess(Response<FeedBackLogResponse> response) {
                if (response.body().isSucc()) {
                    if (doAction.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            // The old rows are cleared before the empty view is set, so a refresh
                            // with no results leaves no stale entries behind.
                            feedBackLogAdapter.replaceData(new ArrayList<>());
                            feedBackLogAdapter.setEmptyView(notDataView);
                        } else {
                            feedBackLogAdapter.replaceData(response.body().getData());
                        }
                    } else if (doAction.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty load-more page only stops the spinner and keeps the rows
                        // already shown.
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            feedBackLogAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Undoes the increment from onLoadMore, e.g. a failed page 3 returns the
                    // counter to 2 so the next load-more retries page 3.
                    if (doAction.equals("1")) index = index - 1;
                    // Both spinners are finished because this branch does not check which one
                    // started the request.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<FeedBackLogResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                if (doAction.equals("1")) index = index - 1;
                // The error view is set as the adapter's empty view, and tapping it restarts from
                // page 1.
                feedBackLogAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });

    }
}
