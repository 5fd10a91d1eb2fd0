/*
 * Shows the point balance and a paged history of point entries, reusing the activity_my_integral
 * layout with a different item layout. getList serves both the first load (type "0", which sets
 * the balance from getPoint and replaces the list) and load-more (type "1", which appends 20-item
 * pages). onLoadMore and getList share index: onLoadMore bumps it before each request and getList
 * rolls it back when a load-more fails. Pull-to-refresh is off, so page one loads only once, when
 * the screen opens.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.PointDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.PointDetailAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyPointDetailActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.tv_my_jf)
    TextView tv_my_jf;

    @BindView(R.id.rv_jf)
    RecyclerView rv_jf;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * 1-based page number sent as "page". It only rises on load-more and falls back by one when a
     * load-more fails.
     */
    private int index = 1;
    private PointDetailAdapter pointDetailAdapter;


    @Override
    protected int getChildInflateLayout() {
        // Shares its layout with MyIntegralActivity, so both screens bind the same view ids.
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("优质豆明细");
        smartrefreshlayout.setEnableRefresh(false);
        //加载更多监听
        smartrefreshlayout.setOnLoadMoreListener(this);
        //设置布局管理器
        rv_jf.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_jf.setLayoutManager(manager);
        //设置适配器
        pointDetailAdapter = new PointDetailAdapter(this, R.layout.item_my_point_detail);
        rv_jf.setAdapter(pointDetailAdapter);
        // First load with index 1, which fills the balance and replaces the list.
        getList("0");
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Incremented before the request, so after the first load the first pull asks for page 2.
        index++;
        getList("1");
    }


    /**
     * type "0" replaces the list and sets the balance text, and "1" appends and ends the load-more
     * animation. Both send the current index with a page size of 20.
     */
    private void getList(final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("page", index+"");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop-server.example/index.php?s=/Home/App/point_detail", this, map, new JsonCallback<PointDetailResponse>() {
            @Override
            public void onSuccess(Response<PointDetailResponse> response) {
                if (response.body().isSucc()) {
                    // Stops here if the activity is closing, so its views are no longer updated.
                    if (isFinishing()) {
                        return;
                    }
                    if (type.equals("0")) {
                        tv_my_jf.setText(response.body().getData().getPoint());
                        // A missing or empty list becomes a new empty list before being handed to
                        // the adapter.
                        if (ListUtil.isEmptyList(response.body().getData().getList())) {
                            pointDetailAdapter.replaceData(new ArrayList<PointDetailResponse.DataBean.ListBean>());
                        } else {
                            pointDetailAdapter.replaceData(response.body().getData().getList());
                        }
                    } else if (type.equals("1")) {
                        // An empty page still ends load-more as success, so later pulls keep
                        // asking for higher pages.
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData().getList())) {
                            pointDetailAdapter.addData(response.body().getData().getList());
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                    if (type.equals("1")) {
                        // Rolls back the increment from onLoadMore so the next pull retries the
                        // same page.
                        index--;
                        smartrefreshlayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Response<PointDetailResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取失败");
                if (type.equals("1")) {
                    index--;
                    smartrefreshlayout.finishLoadMore(false);
                }
            }
        });
    }

}
