/*
 * Shows one page-by-page list of messages fetched from the server, filtered by the "type"
 * argument, which is sent as the is_ready parameter. Pulling down resets the page counter to 1 and
 * replaces the list. Pulling up advances the counter and appends the next page. The shared index
 * field is changed before each request and rolled back by the callback when a load-more fails. A
 * MsgEvent posted on EventBus reloads the list, and tapping a row opens MsgDetailActivity for that
 * message's id.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.XTMsgResponse;
import com.milarix.youzhidui.Event.MsgEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.MsgDetailActivity;
import com.milarix.youzhidui.ui.adapter.XTMsgAdapter;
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

/**
 * 系统消息
 */

public class XTMsgFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * Sent unchanged as is_ready on every request; read from the arguments in initViews.
     */
    private String type = "";
    private XTMsgAdapter xtMsgAdapter;

    /**
     * 1-based number of the last page asked for. Example: after page 2 has loaded, index is 2; a
     * load-more raises it to 3, and if that request fails it drops back to 2, so the next pull-up
     * asks for page 3 again.
     */
    private int index = 1;
    /**
     * Each of these two views is inflated once in initViews and handed to the adapter as its empty
     * view: notDataView after an empty refresh, errorView after a request error.
     */
    private View notDataView;
    private View errorView;

    /**
     * The type goes into the arguments bundle under "type", which is the key initViews reads back.
     */
    public static final XTMsgFragment newInstance(String type) {
        XTMsgFragment fragment = new XTMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread. Only a MsgEvent reloads the list; autoRefresh drives the layout's
     * refresh, which ends in onRefresh and a page-1 request. Any other BaseEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent baseEvent) {
        if (baseEvent == null) {
            return;
        }
        if (baseEvent instanceof MsgEvent) {
            smartrefreshlayout.autoRefresh();
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_xt_msg;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {
        // Registration happens here and is undone in onDestroy, so events only arrive while the
        // fragment exists.
        EventBus.getDefault().register(this);
        // Requires creation through newInstance, since only that path sets the arguments bundle.
        type = getArguments().getString("type");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        xtMsgAdapter = new XTMsgAdapter(mContext, R.layout.item_xt_msg);
        recyclerview.setAdapter(xtMsgAdapter);

        // The parent is passed only so layout params resolve; attachToRoot is false because the
        // adapter places the view itself.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });

        // Like notDataView, tapping the error view starts a fresh reload from page 1.
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });

        xtMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, MsgDetailActivity.class);
                // The position indexes the adapter's current data, which holds every page appended
                // so far.
                XTMsgResponse.DataBean item = xtMsgAdapter.getData().get(position);
                intent.putExtra("id", item.getId());
                // Clicks from this list are tagged "0" as the detail screen's origin.
                intent.putExtra("from", "0");
                mContext.startActivity(intent);
            }
        });

        // First load: autoRefresh reaches onRefresh, which requests page 1.
        smartrefreshlayout.autoRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; on failure the callback takes it back.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh always restarts from page 1, so the counter is reset before the request reads
        // it.
        index = 1;
        getList("0");
    }

    /**
     * doAction "0" means a refresh (replace the list), "1" means a load-more (append). The request
     * posts the stored uid (empty string if none is saved), the type, the current index and a
     * fixed page size of 20.
     */
    private void getList(String doAction) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("is_ready", type);
        params.put("page", index + "");
        params.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.api-host.example/index.php?s=/Home/App/message_index", this, params, new JsonCallback<XTMsgResponse>() {
            @Override
            public void onSuccess(Response<XTMsgResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    if (doAction.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        // An empty first page clears any rows still shown and shows notDataView,
                        // which the adapter displays when it has no data.
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            xtMsgAdapter.replaceData(new ArrayList<XTMsgResponse.DataBean>());
                            xtMsgAdapter.setEmptyView(notDataView);
                        } else {
                            xtMsgAdapter.replaceData(response.body().getData());
                        }
                    } else if (doAction.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty later page appends nothing and leaves index on that page.
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            xtMsgAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    // Both indicators are stopped because this branch does not check which one is
                    // running; only a load-more rolls the page back.
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (doAction.equals("1")) {
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<XTMsgResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // errorView replaces notDataView as the adapter's empty view.
                xtMsgAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (doAction.equals("1")) {
                    index--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
