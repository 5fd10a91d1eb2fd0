/*
 * Shows a paged list of comments for one goods item, fetched from the good_info endpoint twenty at
 * a time. The pull-to-refresh layout drives the loading. A refresh resets the page counter to 1
 * and replaces the rows, while a load-more advances the counter and appends. Both paths go through
 * getList, whose action flag tells the shared callback which layout state to finish and how to
 * merge the rows. The goods id comes from the arguments set by newInstance and must be present
 * before initViews runs.
 */
package com.milarix.youzhidui.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.GoodsCommentAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the refresh and load-more callbacks from the SmartRefreshLayout, which registers this
 * fragment as its listener in initViews.
 */
public class GoodsDetailCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    private GoodsCommentAdapter goodsCommentAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Goods id sent with every request; it is replaced from the arguments in initViews.
     */
    private String id="";
    /**
     * 1-based number of the last page requested; refresh sets it to 1, and load-more raises it
     * before the request and lowers it again when that request fails.
     */
    private int index=1;

    /**
     * The id travels in a Bundle under the key "id" because arguments survive the system
     * re-creating the fragment, unlike constructor parameters.
     */
    public static final GoodsDetailCommentFragment newInstance(String id) {
        GoodsDetailCommentFragment fragment = new GoodsDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initViews() {
        id = getArguments().getString("id");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        goodsCommentAdapter = new GoodsCommentAdapter(mContext, R.layout.item_goods_comment);
        recyclerview.setAdapter(goodsCommentAdapter);
        // Inflated against the list's parent so its layout parameters resolve, but not attached;
        // the adapter shows it only when a refresh comes back empty.
        notDataView= LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        // Tapping the empty view, or the error view below, re-runs a full refresh from page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        errorView= LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        // Starts the first load, because autoRefresh reaches onRefresh through the listener set
        // above, so no separate initial request is needed.
        smartrefreshlayout.autoRefresh();

    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_goods_commentl;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Example: after a refresh and two load-mores, index is 3; this raises it to 4 and
        // requests page 4.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        index=1;
        getList("0");
    }

    /**
     * doAction is "0" for a refresh and "1" for a load-more; on success, any other value finishes
     * no layout state and changes no rows.
     */
    private void getList(final String doAction) {
        Map<String,String> params=new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid",""));
        params.put("id",id);
        params.put("page",""+index);
        params.put("pagesize","20");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/good_info", this, params, new JsonCallback<GoodsDetailResponse>() {
            @Override
            public void onSuccess(Response<GoodsDetailResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    if (doAction.equals("0")){
                        smartrefreshlayout.finishRefresh(true);
                        // An empty first page clears the old rows before the empty view is shown,
                        // so a refresh never leaves stale comments behind.
                        if (ListUtil.isEmptyList(response.body().getData().getComment_list())){
                            goodsCommentAdapter.replaceData(new ArrayList<>());
                            goodsCommentAdapter.setEmptyView(notDataView);
                        }else {
                            goodsCommentAdapter.replaceData(response.body().getData().getComment_list());
                        }
                    }else if (doAction.equals("1")){
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty later page appends nothing and leaves index advanced, so the
                        // next load-more asks for the page after it.
                        if (!ListUtil.isEmptyList(response.body().getData().getComment_list())){
                            goodsCommentAdapter.addData(response.body().getData().getComment_list());
                        }
                    }
                }else {
                    // A reply marked unsuccessful finishes both refresh and load-more so that
                    // neither indicator keeps running, and it leaves the rows unchanged.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (doAction.equals("1")){
                        // Undoes the increment from onLoadMore so a retry asks for the same page;
                        // for example, a failed request for page 4 puts index back to 3, and the
                        // next load-more requests page 4 again.
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<GoodsDetailResponse> response) {
                super.onError(response);
                // A network failure swaps in the error view, which the adapter shows only while it
                // holds no rows.
                goodsCommentAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (doAction.equals("1")){
                    index--;
                }
            }
        });
    }
}
