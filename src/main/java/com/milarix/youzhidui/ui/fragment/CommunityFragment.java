/*
 * Shows a paged community feed in a two-column staggered grid and lets the user like posts.
 * initViews registers on EventBus, builds the adapter, placeholder views and click handlers, then
 * loads page 1. Pull-to-refresh resets index to 1 and load-more advances it, and both go through
 * getList, whose type argument "0" replaces the list and "1" appends to it. Liking goes through
 * Zan to the server and, on success, through setZanById, which also applies like changes that
 * arrive as CommunityZanEvent. The EventBus registration made in initViews is released in
 * onDestroy.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.CommunityResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Event.CommunityZanEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.CommunityDetailActivity;
import com.milarix.youzhidui.ui.adapter.CommunityAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    private CommunityAdapter communityAdapter;
    private StaggeredGridLayoutManager recyclerViewLayoutManager;
    private View notDataView;
    private View errorView;
    /**
     * 1-based page number sent as the page parameter; load-more increments it before the request
     * and the failure handlers step it back, so the page that failed is asked for again next time.
     */
    private int index = 1;


    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly; every BaseEvent posted to the
     * bus arrives here and only CommunityZanEvent is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        if (event == null)
            return;
        if (event instanceof CommunityZanEvent) {
            CommunityZanEvent communityZanEvent = (CommunityZanEvent) event;
            setZanById(communityZanEvent.getId(), communityZanEvent.getIs_zan());
        }
    }

    /**
     * Finds the first row whose id matches and applies the given like state: "1" stores "1" and
     * lowers the count by one, anything else stores "2" and raises it by one. Nothing changes when
     * id or state is empty, the list is empty, or no row matches.
     */
    private void setZanById(String id, String is_zan) {
        if (TextUtils.isEmpty(id))
            return;
        if (TextUtils.isEmpty(is_zan))
            return;
        if (communityAdapter == null || communityAdapter.getData().size() == 0)
            return;
        for (int i = 0; i < communityAdapter.getData().size(); i++) {
            if (communityAdapter.getData().get(i).getId().equals(id)) {
                if (is_zan.equals("1")) {
                    communityAdapter.getData().get(i).setIs_zan("1");
                    // For example a row with zan 5 that receives "1" ends with zan 4.
                    communityAdapter.getData().get(i).setZan(communityAdapter.getData().get(i).getZan() - 1);
                } else {
                    communityAdapter.getData().get(i).setIs_zan("2");
                    communityAdapter.getData().get(i).setZan(communityAdapter.getData().get(i).getZan() + 1);
                }
                // The payload lets only this row be rebound, and break stops at the first match.
                communityAdapter.notifyItemChanged(i, "0");
                break;
            }
        }
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        communityAdapter = new CommunityAdapter(mContext, R.layout.item_community);
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to close gaps.
        recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(recyclerViewLayoutManager);
        recyclerview.setAdapter(communityAdapter);
        // Inflated against the list's parent without attaching it; tapping either placeholder
        // calls autoRefresh, which reloads page 1 through onRefresh.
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
        communityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {  //点击详情
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommunityDetailActivity.class);
                intent.putExtra("id", communityAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        communityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {    //点赞
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.ll_zan) {
                    // Passes the row's current like state so Zan can work out the state to apply
                    // once the server accepts the toggle.
                    Zan(communityAdapter.getData().get(position).getId(), communityAdapter.getData().get(position).getIs_zan());
                }
            }
        });
        getList("0");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; the failure branches in getList undo this.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at the first page.
        index = 1;
        getList("0");
    }

    /**
     * Posts uid, page and a fixed page size of 20. The type captured by the callbacks decides how
     * a successful reply is applied: "0" finishes the refresh and replaces all rows, showing the
     * empty view when no data comes back, while "1" finishes load-more and appends any rows.
     */
    private void getList(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("page", index + "");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.app-host.example/index.php?s=/Home/App/community", CommunityFragment.this, map, new JsonCallback<CommunityResponse>() {
            @Override
            public void onSuccess(Response<CommunityResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    if (type.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            communityAdapter.replaceData(new ArrayList<CommunityResponse.DataBean>());
                            communityAdapter.setEmptyView(notDataView);
                        } else {
                            communityAdapter.replaceData(response.body().getData());
                        }
                    } else if (type.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            communityAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Both finish calls run because this branch does not check type; after a
                    // failed load-more index drops back, e.g. from 3 to 2, so the next load-more
                    // asks for page 3 again.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (type.equals("1")) {
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<CommunityResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // A transport error sets the error view as the placeholder, whose tap refreshes
                // from page 1.
                communityAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (type.equals("1")) {
                    index--;
                }
            }
        });
    }

    /**
     * Posts the like toggle for one post without a target state, so the new local state is derived
     * from is_zan: "1" is passed on as "2" and anything else as "1". Local rows change only after
     * a successful reply.
     */
    private void Zan(String id, String is_zan) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("id", id);
        OkGoUtil.postRequest("https://www.app-host.example/index.php?s=/Home/App/dz", CommunityFragment.this, map, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    ToastUtils.showToast(UIUtils.getContext(), "操作成功");
                    // For example is_zan "1" becomes "2" here, which setZanById stores as "2"
                    // while adding one to the count.
                    setZanById(id, is_zan.equals("1") ? "2" : "1");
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_community;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }
}
