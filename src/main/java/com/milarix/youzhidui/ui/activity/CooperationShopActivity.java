/*
 * Shows a pull-to-refresh, paged list of partner shops, filtered by the search text and the stored
 * location, and offers navigation to a tapped shop through one of three map apps. A refresh resets
 * index to 1 and calls getList("0"), which replaces the adapter data. A load-more increments index
 * and calls getList("1"), which appends. Failures step index back and switch to an error or empty
 * view. Tapping a row opens a bottom sheet whose three entries each build a map-app Uri from that
 * shop's lat, lng and address.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.CooperationShopResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.CooperationShopAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.utils.checkMapAppsIsExist;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *合作商家 列表页
 */
public class CooperationShopActivity extends BaseActivity implements OnRefreshLoadMoreListener{
    /**
     * 1-based page number sent as "page"; onRefresh resets it, onLoadMore advances it, and a
     * failed load-more steps it back.
     */
    private int index = 1;
    /**
     * Created on first use and then reused; the three map entry views are looked up only when the
     * dialog is created.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout ll_gd_map,ll_baidu_map,ll_tx_map;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.et_ss)
    EditText et_ss;

    private CooperationShopAdapter cooperationShopAdapter;
    private View errorView;
    private View notDataView;

    @Override
    protected void initViews() {

        mToolbar.setTitle("合作商家");

        //设置固定大小
        recyclerview.setHasFixedSize(true);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        cooperationShopAdapter = new CooperationShopAdapter(mContext,R.layout.item_cooperation_shop);
        recyclerview.setAdapter(cooperationShopAdapter);
        //没有数据的时候的ui
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        // Tapping the empty view, like the error view below, starts a fresh refresh, which reloads
        // page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        //加载出错时的ui
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });


        cooperationShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's coordinates and address are read straight from the adapter's
                // current data, so position must index that list.
                showbottomSheetDialog(cooperationShopAdapter.getData().get(position).getLat(), cooperationShopAdapter.getData().get(position).getLng(), cooperationShopAdapter.getData().get(position).getAddress());
            }
        });

        //搜索框点击搜索键时触发
        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling. getList reads et_ss again, so the typed text becomes the
                // shop_name filter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideKeyboard(et_ss);
                    smartrefreshlayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        // autoRefresh triggers onRefresh, so the first page loads through the same path as a
        // pull-down.
        smartrefreshlayout.autoRefresh();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_cooperation_shop;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request so getList sends the next page; for example, with page 1
        // showing, load-more asks for page 2, and on failure index drops back to 1.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and replaces the whole list.
        index = 1;
        getList("0");
    }

    /**
     * type "0" marks a refresh and "1" a load-more; it selects whether results replace or extend
     * the data and whether index is rolled back on failure.
     */
    private void getList(final String type){
        Map<String, String> map = new HashMap<>();
        // Sends the trimmed search text, the page with a fixed page size of 20, and the longitude
        // and latitude stored under mLongitude and mLatitude, which fall back to empty strings
        // when nothing is stored.
        map.put("shop_name", et_ss.getText().toString().trim());
        map.put("page", index+"");
        map.put("pagesize", "20");
        map.put("lng", PreferenceHelper.getString("mLongitude",""));
        map.put("lat", PreferenceHelper.getString("mLatitude",""));
        OkGoUtil.postRequest("https://www.shop-service.example/index.php?s=/Home/App/hz_shop",CooperationShopActivity.this,map,new JsonCallback<CooperationShopResponse>() {
            @Override
            public void onSuccess(Response<CooperationShopResponse> response) {
                if (response.body().isSucc()){
                    // On the success path the response is dropped once the activity is finishing,
                    // so no views are touched after it closes.
                    if (isFinishing()) return;
                    if(type.equals("0")){
                        smartrefreshlayout.finishRefresh(true);
                        // An empty or missing result on refresh clears the list and shows
                        // notDataView, then returns early.
                        if (ListUtil.isEmptyList(response.body().getData())){
                            cooperationShopAdapter.replaceData(new ArrayList<CooperationShopResponse.DataBean>());
                            cooperationShopAdapter.setEmptyView(notDataView);
                            return;
                        }
                        cooperationShopAdapter.replaceData(response.body().getData());
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            cooperationShopAdapter.replaceData(response.body().getData());
                        }
                    }else if(type.equals("1")){
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty page on load-more adds nothing and leaves the list unchanged.
                        if (!ListUtil.isEmptyList(response.body().getData())){
                            cooperationShopAdapter.addData(response.body().getData());
                        }
                    }
                }else {
                    // A body that reports failure shows a toast and leaves the list as it was.
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Undoes the increment from onLoadMore so the same page is requested again on
                    // the next load-more.
                    if (type.equals("1")) index--;
                    // Both indicators are finished, whichever of refresh or load-more started this
                    // request.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<CooperationShopResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                if (type.equals("1")) index--;
                // errorView is installed as the adapter's empty view, so it appears only when the
                // list holds no items; rows already loaded stay visible.
                cooperationShopAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });

    }

    /**
     * 显示地图选择dialog
     */
    private void showbottomSheetDialog(final String lat,final String lng,final String address) {
        // One-time setup: inflate the sheet layout, attach it, and fetch the sheet container by
        // design_bottom_sheet to configure its behavior and background.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_open_map, null);
            bottomSheetDialog.setContentView(view);
            View parent = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            // Not hideable, so the sheet cannot be dragged into the hidden state; the transparent
            // container lets the inflated layout's own background show.
            behavior.setHideable(false);
            parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            ll_gd_map = view.findViewById(R.id.ll_gd_map);
            ll_baidu_map = view.findViewById(R.id.ll_baidu_map);
            ll_tx_map = view.findViewById(R.id.ll_tx_map);
        }
        //每次显示时按当前商家重新设置点击事件
        ll_gd_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGaoDeMap(lat,lng,address);
            }
        });
        ll_baidu_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBaiduMap(lat,lng,address);
            }
        });
        ll_tx_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTencent(lat,lng,address);
            }
        });
        // The sheet is shown with its three entries now bound to this call's lat, lng and address.
        bottomSheetDialog.show();
    }

    /**
     * 打开高德地图进行路况导航
     */
    private void openGaoDeMap(String lat,String lng,String address) {
        // The app's package is checked before launching; when it is absent, only a toast is shown.
        if (checkMapAppsIsExist.checkMapAppsIsExist(CooperationShopActivity.this,"com.autonavi.minimap")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage restricts the intent to that one app, so no other handler of the scheme
            // is chosen.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Route from the user's own position to the shop, with the destination given as
            // dlat/dlon and named by address; for example, lat "39.9" and lng "116.4" give
            // &dlat=39.9&dlon=116.4.
            intent.setData(Uri.parse("androidamap://route?"+
                            "sourceApplication="+ R.string.app_name+
                            "&sname=我的位置"+
                            "&dlat="+lat+
                            "&dlon="+lng+
                            "&dname="+address+
                            "&dev=0"+
                            "&m=0"+
                            "&t=1"));
            startActivity(intent);
        }else {
            ToastUtils.showToast(UIUtils.getContext(),"高德地图未安装");
        }
    }


    /**
     * 打开百度地图进行导航
     */
    private void openBaiduMap(String lat,String lng,String address) {
        if (checkMapAppsIsExist.checkMapAppsIsExist(CooperationShopActivity.this,"com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The destination joins address and coordinates as name:<address>|latlng:<lat>,<lng>,
            // for example latlng:39.9,116.4, and the route is requested in transit mode.
            String uri = "baidumap://map/direction?origin="+"我的位置"+
                    "&destination=name:" + address +
                    "|latlng:"+lat+","+lng +
                    "&mode=transit"+
                    "&sy=3"+
                    "&index=0"+
                    "&target=1";
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }else {
            ToastUtils.showToast(UIUtils.getContext(),"百度地图未安装");
        }
    }

    /**
     * 腾讯地图进行导航
     */
    private void openTencent(String lat,String lng,String address) {
        if (checkMapAppsIsExist.checkMapAppsIsExist(CooperationShopActivity.this,"com.tencent.map")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Requests a bus route plan from the user's position to tocoord=<lat>,<lng>, for
            // example tocoord=39.9,116.4, with address as the destination label.
            String uri = "qqmap://map/routeplan?type=bus" +
                    "&from=" + "我的位置" +
                    "&fromcoord=0,0" +
                    "&to=" + address +
                    "&tocoord=" +lat + ","+ lng +
                    "&policy=1&referer=myapp";
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        }else {
            ToastUtils.showToast(UIUtils.getContext(),"腾讯地图未安装");
        }
    }
}
