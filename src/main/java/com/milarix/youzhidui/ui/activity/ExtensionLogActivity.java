/*
 * Lists the user's promotion records page by page from the tg_detail endpoint, 20 per page, inside
 * a pull-to-refresh layout. The activity is its own refresh and load-more listener. A refresh
 * resets index to 1 and replaces the list; a load-more advances index and appends. Both go through
 * getList, tagged "0" or "1". The empty and error placeholder views both restart a refresh when
 * tapped.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.ExtensionLogResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.ExtensionLogAdapter;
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
 * 推广详情
 */
public class ExtensionLogActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ExtensionLogAdapter extensionLogAdapter;
    private View notDataView;
    private View errorView;

    /**
     * Number of the last requested page, starting at 1. A failed load-more rolls it back so the
     * same page is requested again.
     */
    private int index = 1;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_extension_log;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("推广详情");
        // Must be set before the autoRefresh at the end of initViews, since that call drives
        // onRefresh.
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        extensionLogAdapter = new ExtensionLogAdapter(this, R.layout.item_extension_log);
        recyclerview.setAdapter(extensionLogAdapter);

        // Inflated against the list's parent to get layout params, but not attached; the adapter
        // shows it once it is given as the empty view.
        notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });

        errorView = LayoutInflater.from(this).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        // The first page arrives through this automatic refresh rather than through a direct
        // getList call.
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        index++;
        // Example: after pages 1 and 2 have loaded, index becomes 3 here. If that request fails,
        // the handlers below return it to 2, so the next pull asks for page 3 again.
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        index = 1;
        getList("0");
    }

    /**
     * doAction selects how the reply is merged: "0" replaces the list and ends the refresh, and
     * "1" appends and ends the load-more. Any other value updates nothing on success.
     */
    private void getList(final String doAction) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("page", index + "");
        params.put("pagesize", 20 + "");
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/tg_detail", this, params, new JsonCallback<ExtensionLogResponse>() {
            @Override
            public void onSuccess(Response<ExtensionLogResponse> response) {
                if (response.body().isSucc()) {
                    if (doAction.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        // An empty first page clears stale rows and shows the placeholder, which
                        // restarts a refresh when tapped.
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            extensionLogAdapter.replaceData(new ArrayList<>());
                            extensionLogAdapter.setEmptyView(notDataView);
                        } else {
                            extensionLogAdapter.replaceData(response.body().getData());
                        }
                    } else if (doAction.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty later page leaves the list unchanged, and the load-more still
                        // ends as successful, so pulling again requests the next page number.
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            extensionLogAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    if (doAction.equals("1")) index--;
                    // Both indicators are finished whichever action ran, so neither spinner stays
                    // visible.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<ExtensionLogResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                if (doAction.equals("1")) index--;
                // The error view replaces the empty view; tapping it restarts from page 1.
                extensionLogAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });
    }
}
