/*
 * Shows a paged list of the user's orders, filtered by a status string, and lets each row cancel,
 * confirm receipt, start a return, leave a comment, view logistics or pay. Pull-to-refresh and
 * load-more both go through getList, which posts the user id, status and page index, then replaces
 * or appends adapter data depending on an action flag. Row buttons send small requests, and on
 * success the adapter is edited in place. Payment first asks the server for a signed order, then
 * hands it to the Alipay SDK on a worker thread or to the WeChat SDK. An EventBus subscription,
 * registered in initViews and dropped in onDestroy, reloads the list after a comment is posted.
 */
package com.milarix.youzhidui.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.Bean.MyOrderResponse;
import com.milarix.youzhidui.Bean.WxPayResponse;
import com.milarix.youzhidui.Bean.ZFBResponse;
import com.milarix.youzhidui.Event.OrderCommentEvent;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseLazyLoadFragment;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.LogisricsActivity;
import com.milarix.youzhidui.ui.activity.OrderCommentActivity;
import com.milarix.youzhidui.ui.activity.OrderDetailActivity;
import com.milarix.youzhidui.ui.activity.TuiHuoActivity;
import com.milarix.youzhidui.ui.adapter.MyOrderAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.zfbpay.PayResult;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 我的订单
 */

public class MyOrderFragment extends BaseLazyLoadFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Filter sent as the "status" parameter, copied from the arguments in initViews; an empty
     * value also decides, in shouHuo, whether a received order stays in the list or is removed.
     */
    private String status = "";
    /**
     * One-based page number for the next request; onRefresh resets it to 1, and onLoadMore raises
     * it before the request, so a failed load-more has to step it back.
     */
    private int index = 1;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Shown by the adapter when a refresh returns no orders; tapping it starts another refresh.
     */
    private View notDataView;
    /**
     * Holds the most recent confirm dialog; each cancel or receipt tap builds a new one and
     * replaces it.
     */
    private AlertView mAlertView;
    /**
     * Marks the Message that carries an Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set as the adapter's empty view when a list request errors; tapping it retries with a
     * refresh.
     */
    private View errorView;
    /**
     * The status goes into the arguments Bundle instead of a field, so initViews can read it back
     * with getArguments().
     */
    public static final MyOrderFragment newInstance(String title){
        MyOrderFragment f = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof OrderCommentEvent) {
            if (isVisible()) {//fragment可见
                smartrefreshlayout.autoRefresh();
            }
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Registration here is matched by the unregister in onDestroy; the @Subscribe method then
        // receives events on the main thread.
        EventBus.getDefault().register(this);
        // getArguments() is assumed non-null, which holds when the fragment is built through
        // newInstance.
        status = getArguments().getString("status");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        myOrderAdapter = new MyOrderAdapter(mContext,R.layout.item_my_order);
        recyclerview.setAdapter(myOrderAdapter);
        // Inflated against the RecyclerView's parent without attaching, so its layout params fit
        // that container while the adapter decides where it is shown.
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

        //item点击事件
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // The detail screen receives the order number under the key "id", plus the order's
                // status string.
                intent.putExtra("id",myOrderAdapter.getData().get(position).getOrder_number());
                intent.putExtra("status",myOrderAdapter.getData().get(position).getStatus());
                mContext.startActivity(intent);
            }
        });
        //子item点击事件
        myOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.but_wl://物流信息
                        Intent intent = new Intent(mContext, LogisricsActivity.class);
                        // The logistics screen gets the carrier name and tracking number taken
                        // from the row's order data.
                        intent.putExtra("shipperCode",myOrderAdapter.getData().get(position).getTrans_name());
                        intent.putExtra("logisticCode",myOrderAdapter.getData().get(position).getWldh());
                        mContext.startActivity(intent);
                        break;
                    case R.id.but_qx://按状态：1 取消订单，2 退货，3 评论，7 支付
                        // The same button does a different job for each status string; any status
                        // other than the four checked here makes a tap do nothing.
                        if (myOrderAdapter.getData().get(position).getStatus().equals("1")){
                            mAlertView = new AlertView("提示", "是否取消订单？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int i) {
                                    // Position 0 is the single "确定" entry in the other-buttons
                                    // array, so only confirming runs the request.
                                    if (i == 0){
                                        // The position is captured when the dialog is built and is
                                        // later used to edit the adapter after the server replies.
                                        cancel(myOrderAdapter.getData().get(position).getOrder_number(),position);
                                    }
                                }
                            });
                            mAlertView.show();

                        }else if (myOrderAdapter.getData().get(position).getStatus().equals("2")){//退货
                            Intent returnIntent = new Intent(mContext, TuiHuoActivity.class);
                            returnIntent.putExtra("id",myOrderAdapter.getData().get(position).getOrder_number());
                            mContext.startActivity(returnIntent);
                        }else if (myOrderAdapter.getData().get(position).getStatus().equals("3")){//评论
                            Intent commentIntent = new Intent(mContext, OrderCommentActivity.class);
                            commentIntent.putExtra("id",myOrderAdapter.getData().get(position).getOrder_number());
                            mContext.startActivity(commentIntent);
                        }else if (myOrderAdapter.getData().get(position).getStatus().equals("7")){//支付
                            // Sends the amount actually paid and the order number on to the
                            // payment chooser.
                            showPay(myOrderAdapter.getData().get(position).getActual_payment(),myOrderAdapter.getData().get(position).getOrder_number());
                        }
                        break;
                    case R.id.but_sh:
                        // The confirm dialog follows the same pattern as cancelling: only the "确定"
                        // entry (index 0) sends the receipt request.
                        mAlertView = new AlertView("提示", "是否确认收货？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int i) {
                                if (i == 0){
                                    shouHuo(myOrderAdapter.getData().get(position).getOrder_number(),position);
                                }
                            }
                        });
                        mAlertView.show();
                        break;
                }
            }
        });
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Runs on the first lazy load; autoRefresh fires onRefresh, so the first page loads
        // through the normal refresh path.
        smartrefreshlayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request; getList lowers it again on failure. For
        // example, if page 2 fails, index returns to 1 and the next load-more asks for page 2
        // again.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        index = 1;
        // "0" tells getList to replace the adapter data; "1" (load-more) tells it to append.
        getList("0");
    }

    /**
     * doAction is final because the anonymous callback reads it after the request returns, to
     * choose between a refresh and a load-more branch.
     */
    private void getList(final String doAction){
        Map<String, String> map = new HashMap<>();
        // The user id comes from preferences and falls back to an empty string when none is
        // stored.
        map.put("uid",PreferenceHelper.getString("uid",""));
        map.put("status",status);
        map.put("page",index+"");//第几页
        // Page size is fixed at 20 rows per request.
        map.put("pagesize","20");//每页多少条
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/my_dh", this, map, new JsonCallback<MyOrderResponse>() {
            @Override
            public void onSuccess(Response<MyOrderResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    if (doAction.equals("0")){
                        smartrefreshlayout.finishRefresh(true);
                        // An empty or missing list is swapped for a new empty list so old rows are
                        // cleared before the empty view appears.
                        if (ListUtil.isEmptyList(response.body().getData())){
                            myOrderAdapter.replaceData(new ArrayList<MyOrderResponse.DataBean>());
                            myOrderAdapter.setEmptyView(notDataView);
                        }else {
                            myOrderAdapter.replaceData(response.body().getData());
                        }
                    }else if (doAction.equals("1")){
                        smartrefreshlayout.finishLoadMore(true);
                        // An empty page adds nothing, but index stays raised, so the next
                        // load-more asks for the page after it.
                        if (!ListUtil.isEmptyList(response.body().getData())){
                            myOrderAdapter.addData(response.body().getData());
                        }
                    }
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),"加载失败");
                    // Both finish calls are made because the failing request could have come from
                    // either a refresh or a load-more.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (doAction.equals("1")){
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<MyOrderResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"加载错误");
                // The error view only shows while the adapter holds no rows, so a failed load-more
                // leaves the rows already listed on screen.
                myOrderAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (doAction.equals("1")){
                    index--;
                }
            }
        });
    }

    /**
     * 收货
     */
    private void shouHuo(String id, final int pos){
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/sh", this, map, new DialogCallback<LoginResponse>(mContext) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    ToastUtils.showToast(UIUtils.getContext(),"收货成功");
                    // With no status filter, the row stays and is marked "3", so its action button
                    // turns into the comment entry; in a filtered tab the order no longer fits, so
                    // it is removed.
                    if (status.equals("")){
                        myOrderAdapter.getData().get(pos).setStatus("3");
                        myOrderAdapter.notifyItemChanged(pos);
                    }else {
                        myOrderAdapter.remove(pos);
                        myOrderAdapter.notifyDataSetChanged();
                    }
                }else {
                    // On failure the server's own message is shown, not a fixed text.
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"收货失败");
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancel(String id, final int pos){
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/cancel_order", this, map, new DialogCallback<LoginResponse>(mContext) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    ToastUtils.showToast(UIUtils.getContext(),"取消成功");
                    // A cancelled order is always removed from the list, whatever the tab filter.
                    myOrderAdapter.remove(pos);
                    myOrderAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"取消失败");
            }
        });
    }


    /**********************************支付***********************************/
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in joinApliPay, which is why the
                    // unchecked cast is valid.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(UIUtils.getContext(),"支付成功");
                        // A successful payment reloads the list so the paid order shows its new
                        // status.
                        smartrefreshlayout.autoRefresh();
                    } else {
                        ToastUtils.showToast(UIUtils.getContext(),"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    private void showPay(final String price, final String order_number){
        // The sheet is tied to the host activity's fragment manager, so getActivity() must be
        // non-null when a pay button is tapped.
        ActionSheet.createBuilder(mContext, getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("支付宝","微信")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indices follow the order given to setOtherButtonTitles: 0 is the first
                        // button and 1 the second. The cancel button does not come through here.
                        switch (index){
                            case 0://支付宝
                                payZFB(price,order_number);
                                break;
                            case 1://微信
                                payWX(price,order_number);
                                break;
                        }
                    }
                }).show();
    }
    private void payZFB(String price, String orderNumber){
        Map<String, String> map = new HashMap<>();
        map.put("price",price);
        map.put("order_id",orderNumber);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/pay_z", this, map, new JsonCallback<ZFBResponse>() {
            @Override
            public void onSuccess(Response<ZFBResponse> response) {
                if (response.body().isSucc()){
                    // The server-signed order string is passed unchanged to the Alipay SDK.
                    joinApliPay(response.body().getOrderStr());
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<ZFBResponse> response) {
                // Only the base callback handling runs here; no toast is shown for a network error
                // during payment setup.
                super.onError(response);
            }
        });
    }
    private void joinApliPay(final String orderStr){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so this runs on the thread started
                // below and the result is sent back through mHandler.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderStr, true);
                // Logs the raw result map before it is sent back to the main thread.
                LogUtils.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWX(String price, String orderNumber){
        Map<String, String> map = new HashMap<>();
        map.put("price",price);
        map.put("order_id",orderNumber);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/wxpay", this, map, new JsonCallback<WxPayResponse>() {
            @Override
            public void onSuccess(Response<WxPayResponse> response) {
                if (response.body().isSucc()){
                    // "wxType" is saved as "5" before the request is sent, so it is already stored
                    // by the time WeChat reports a result.
                    PreferenceHelper.putString("wxType","5");
                    // The seven signed fields from the server response are copied into the shared
                    // req before it is sent.
                    genPayReq(response.body().getOrderStr().getApp_id(),response.body().getOrderStr().getNonce_str(),response.body().getOrderStr().getPackage_str(),response.body().getOrderStr().getMch_id(),
                            response.body().getOrderStr().getPrepay_id(),response.body().getOrderStr().getTimestamp(),response.body().getOrderStr().getSign() );
                    sendPayReq();
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<WxPayResponse> response) {
                super.onError(response);
            }
        });
    }

    private void sendPayReq() {
        // Sends whatever genPayReq last wrote into req, so genPayReq must be called first, as
        // payWX does.
        MyApp.mWxApi.sendReq(req);
        LogUtils.i(">>>>>",req.partnerId);
    }
    /**
     * One PayReq is reused for every WeChat payment; each call to genPayReq overwrites all seven
     * of its fields.
     */
    private PayReq req = new PayReq();
    private void genPayReq( String appId,String nonceStr ,String packageValue, String partnerId,String prepayId,String timeStamp,String sign) {
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign =sign;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
