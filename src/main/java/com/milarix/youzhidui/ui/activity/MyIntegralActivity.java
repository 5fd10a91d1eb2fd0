/*
 * Shows the user's point balance and a paged list of claimable entries, fetched by POST 20 at a
 * time, with more pages appended when the user pulls up to load more. getList handles both the
 * first load (type "0", which sets the balance text and replaces the list) and load-more (type
 * "1", which appends). onLoadMore bumps the shared page counter index before each request, and
 * getList rolls it back when that request fails. Tapping a row's claim button calls getPoint,
 * which on success removes the row, resets index to 1 and reloads page one.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.MyIntegralResponse;
import com.milarix.youzhidui.Event.HomeEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.MyintegralAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class MyIntegralActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.tv_my_jf)
    TextView tv_my_jf;

    @BindView(R.id.rv_jf)
    RecyclerView rv_jf;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * 1-based page number sent as "page". onLoadMore increments it, a failed load-more decrements
     * it, and a successful claim resets it to 1.
     */
    private int index = 1;
    private MyintegralAdapter myintegralAdapter;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("我的优质豆");
        showTitleRightBtn("查看明细", 0);
        // Pull-to-refresh is off, so page one is reloaded only by initViews and by a successful
        // claim; load-more stays enabled.
        smartrefreshlayout.setEnableRefresh(false);
        //加载更多监听
        smartrefreshlayout.setOnLoadMoreListener(this);
        //设置布局管理器
        rv_jf.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_jf.setLayoutManager(manager);
        //设置适配器
        myintegralAdapter = new MyintegralAdapter(this, R.layout.item_my_integral);
        rv_jf.setAdapter(myintegralAdapter);
        //子item 点击事件
        myintegralAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.but_get:
                        // position indexes the adapter's current data, so the id sent is the
                        // tapped row's. getPoint later removes that same position.
                        getPoint(myintegralAdapter.getData().get(position).getId(), position);
                        break;
                }
            }
        });

        tv_public_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyIntegralActivity.this, MyPointDetailActivity.class));
            }
        });
        // Type "0" is the first-page load: index is still 1, and the result replaces the list and
        // sets the balance.
        getList("0");
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Incremented before the request so it asks for the next page; after the first load index
        // is 1, so the first pull asks for page 2.
        index++;
        getList("1");
    }


    /**
     * type "0" replaces the adapter data and sets the balance, while "1" appends and ends the
     * load-more animation. Any other value changes no view on success.
     */
    private void getList(final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("page", index+"");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop-server.example/index.php?s=/Home/App/my_point", this, map, new JsonCallback<MyIntegralResponse>() {
            @Override
            public void onSuccess(Response<MyIntegralResponse> response) {
                if (response.body().isSucc()) {
                    // Stops here if the activity is closing, so no views are updated on a screen
                    // that is going away.
                    if (isFinishing()) {
                        return;
                    }
                    if (type.equals("0")) {
                        tv_my_jf.setText(response.body().getData().getMy_point());
                        // An empty or missing list is replaced with a new empty list rather than
                        // the server's value.
                        if (ListUtil.isEmptyList(response.body().getData().getList())) {
                            myintegralAdapter.replaceData(new ArrayList<MyIntegralResponse.DataBean.ListBean>());
                        } else {
                            myintegralAdapter.replaceData(response.body().getData().getList());
                        }
                    } else if (type.equals("1")) {
                        // An empty page still counts as success and adds nothing, so each later
                        // pull still increments index.
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData().getList())) {
                            myintegralAdapter.addData(response.body().getData().getList());
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                    if (type.equals("1")) {
                        // Undoes the increment so the next pull retries the same page. The first
                        // load is skipped here because it never changed index.
                        index--;
                        smartrefreshlayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Response<MyIntegralResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "获取失败");
                if (type.equals("1")) {
                    index--;
                    smartrefreshlayout.finishLoadMore(false);
                }
            }
        });
    }

    //领取优质豆，成功后刷新列表
    private void getPoint(String id, final int pos) {
        // uid comes from preferences and falls back to an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("id", id);

        // DialogCallback takes the activity, whereas getList uses a plain JsonCallback.
        OkGoUtil.postRequest("https://www.shop-server.example/index.php?s=/Home/App/receive_point", this, map, new DialogCallback<BaseResponseBean>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showToast(getApplicationContext(), "领取成功");
                    // Notifies EventBus subscribers of HomeEvent after a claim succeeds.
                    EventBus.getDefault().post(new HomeEvent(""));
                    // The row is removed at once, then page one is reloaded, which replaces the
                    // whole list and refreshes the balance. Without resetting index, the reload
                    // would request whatever page load-more last reached.
                    myintegralAdapter.remove(pos);
                    index = 1;
                    getList("0");
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "领取错误");
            }
        });
    }
}
