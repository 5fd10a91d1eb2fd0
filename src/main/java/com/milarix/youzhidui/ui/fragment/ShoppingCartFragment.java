/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list, lets the user tick items, and
 * then either opens the order screen with the ticked ids or deletes those items on the server. The
 * selection exists only as each item's click flag inside the adapter's data list. The price label,
 * the count header and the select-all box are recomputed from those flags after every change. A
 * refresh reloads page 1 and replaces the list, a load-more appends the next page, and a
 * ShoppingCartEvent from the bus starts a refresh. After a refresh or a delete, the resulting item
 * count is posted on the bus as a ShoppingCartNumEvent.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.ShoppingCartResponse;
import com.milarix.youzhidui.Event.ShoppingCartEvent;
import com.milarix.youzhidui.Event.ShoppingCartNumEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.OrderPayActivity;
import com.milarix.youzhidui.ui.adapter.ShoppingCartAdapter;
import com.milarix.youzhidui.utils.CalculateUtils;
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
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_pay_price)
    TextView tv_pay_price;
    @BindView(R.id.but_go_pay)
    Button but_go_pay;
    @BindView(R.id.but_del)
    Button but_del;
    private ShoppingCartAdapter shoppingCartAdapter;
    /**
     * Page number sent as "page", starting at 1. onRefresh resets it to 1 and onLoadMore raises it
     * before the request. A failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private int index = 1;
    /**
     * Set as the adapter's empty view when the cart comes back empty or a delete leaves nothing.
     * Tapping it starts a refresh.
     */
    private View notDataView;
    /**
     * Set as the empty view after a network error in getList. Tapping it retries with a refresh.
     */
    private View errorView;

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    /**
     * Runs on the main thread because it touches views. Null messages and any BaseEvent other than
     * ShoppingCartEvent are ignored. A ShoppingCartEvent reloads the cart from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent message) {
        if (message == null) {
            return;
        }
        if (message instanceof ShoppingCartEvent) {
            smartrefreshlayout.autoRefresh();
        }
    }


    @Override
    protected void initViews() {
        // Undone in onDestroy. Until then, bus events reach onMoonEvent.
        EventBus.getDefault().register(this);
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        shoppingCartAdapter = new ShoppingCartAdapter(mContext, R.layout.item_shopping_cart);
        recyclerview.setAdapter(shoppingCartAdapter);

        // Inflated against the recycler's parent only to get layout params; it is not attached
        // here. The adapter places it through setEmptyView.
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
        // Toggles one item's selection when the checkbox inside its row is tapped, then recomputes
        // the price, the header and the select-all box.
        shoppingCartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_goods:
                        // The loop only looks for the entry at position. It acts on that entry and
                        // breaks out, so no other item is touched.
                        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
                            if (i == position) {
                                if (shoppingCartAdapter.getData().get(i).isClick()) {
                                    shoppingCartAdapter.getData().get(i).setClick(false);
                                    tv_pay_price.setText("应付：￥" + getPrice());
                                } else {
                                    shoppingCartAdapter.getData().get(i).setClick(true);
                                    tv_pay_price.setText("应付：￥" + getPrice());
                                }
                                // Only the tapped row is rebound, not the whole list.
                                shoppingCartAdapter.notifyItemChanged(i, "");
                                int num = Integer.valueOf(getSeleNuM());
                                tv_top.setText("共" + shoppingCartAdapter.getData().size() + "件商品，已选" + num + "件");
                                // Select-all is checked only when every item in the list is
                                // ticked. For example, with 3 items and 2 ticked it is cleared.
                                if (shoppingCartAdapter.getData().size() == num) {
                                    cb_all.setChecked(true);
                                } else {
                                    cb_all.setChecked(false);
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        });
        // The first load also goes through autoRefresh, which reaches onRefresh and then
        // getList("0").
        smartrefreshlayout.autoRefresh();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * Pay and delete act only when at least one item is ticked. That check also keeps getSeleId
     * from running on an empty selection, where it would throw.
     */
    @OnClick({R.id.cb_all, R.id.but_go_pay, R.id.but_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // The click has already flipped the box, so isChecked is the new state to apply to
                // every item.
                if (cb_all.isChecked()) {
                    allSele();
                } else {
                    UnSele();
                }
                break;
            case R.id.but_go_pay:
                if (haveSele()) {
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    // Sends the comma-joined ids of the ticked items, for example "12,15". "num"
                    // is sent empty, "list" as an empty list and "from" as "1".
                    intent.putExtra("id", getSeleId());
                    intent.putExtra("num", "");
                    intent.putExtra("list", new ArrayList());
                    intent.putExtra("from", "1");
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "请选择商品");
                }


                break;
            case R.id.but_del:
                if (haveSele()) {
                    // The loading hub shown here is closed in every branch of requestDeleteCart's
                    // callbacks.
                    showLodingHub("正在删除");
                    requestDeleteCart();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "请选择要删除的商品");
                }

                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so a load-more after page 1 asks for page 2.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        index = 1;
        getList("0");

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A type of "0" means refresh: replace the list, then recompute the price, header and
     * select-all. A type of "1" means load-more: append only. Any other value still gets a
     * request, but a successful reply changes nothing. Each page asks for 20 items.
     */
    private void getList(String type) {
        //查询购物车列表
        Map<String, String> map = new HashMap<String, String>();
        // The user id falls back to an empty string when none is stored.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("page", index + "");
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.cartshop.example/index.php?s=/Home/App/car", this, map, new JsonCallback<ShoppingCartResponse>() {
            @Override
            public void onSuccess(Response<ShoppingCartResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    if (type.equals("0")) {
                        // Posts the number of items in this response, which is page 1 only.
                        EventBus.getDefault().post(new ShoppingCartNumEvent(response.body().getData().size()));
                        smartrefreshlayout.finishRefresh(true);
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            // An empty response still clears the old rows before the empty view is
                            // set.
                            shoppingCartAdapter.replaceData(new ArrayList<ShoppingCartResponse.DataBean>());
                            shoppingCartAdapter.setEmptyView(notDataView);
                        } else {
                            shoppingCartAdapter.replaceData(response.body().getData());
                        }
                        // The totals come from whatever click flags the newly loaded items carry.
                        tv_pay_price.setText("应付：￥" + getPrice());
                        int num = Integer.valueOf(getSeleNuM());
                        tv_top.setText("共" + shoppingCartAdapter.getData().size() + "件商品，已选" + num + "件");
                        // The num > 0 guard keeps select-all unchecked for an empty list, where
                        // size == num would otherwise hold as 0 == 0.
                        if (num > 0) {
                            if (shoppingCartAdapter.getData().size() == num) {
                                cb_all.setChecked(true);
                            } else {
                                cb_all.setChecked(false);
                            }
                        } else {
                            cb_all.setChecked(false);
                        }
                    } else if (type.equals("1")) {
                        // Load-more only appends. The price, header and select-all keep their
                        // values until the next selection change or refresh.
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            shoppingCartAdapter.addData(response.body().getData());
                        }

                    }
                } else {
                    // When the server reports failure, both the refresh and the load-more
                    // indicators are finished, because the callback does not track which one is
                    // running. A load-more also gets its page step undone.
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                    if (type.equals("1")) {
                        index--;
                    }
                }
            }

            @Override
            public void onError(Response<ShoppingCartResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                // The error view shows only while the list has no rows, so rows already on screen
                // stay visible.
                shoppingCartAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
                if (type.equals("1")) {
                    index--;
                }
            }
        });

    }

    /**
     * Deletes all ticked items in one request, using the same comma-joined ids as checkout. On
     * success, the local list drops those same items instead of reloading from the server.
     */
    private void requestDeleteCart() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", getSeleId());
        OkGoUtil.postRequest("https://www.cartshop.example/index.php?s=/Home/App/del_car", this, map, new JsonCallback<BaseResponseBean>() {

            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    delShoppingCart();
                    // Posted after delShoppingCart, so the count reflects the rows that are left.
                    EventBus.getDefault().post(new ShoppingCartNumEvent(shoppingCartAdapter.getData().size()));
                    cancelHub();
                } else {
                    cancelHub();
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
                cancelHub();
                ToastUtils.showToast(UIUtils.getContext(), "删除错误");
            }
        });
    }

    /**
     * Sums price times number over the ticked items using CalculateUtils.mul and add. An empty
     * number adds the price once, and an empty price skips the item. A non-numeric string makes
     * Double.valueOf throw NumberFormatException. With nothing ticked, total stays 0 and the label
     * reads "0.0".
     */
    private String getPrice() {
        double total = 0;
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            if (shoppingCartAdapter.getData().get(i).isClick()) {
                if (TextUtils.isEmpty(shoppingCartAdapter.getData().get(i).getNumber())) {
                    if (!TextUtils.isEmpty(shoppingCartAdapter.getData().get(i).getPrice())) {
                        total = CalculateUtils.add(total, Double.valueOf(shoppingCartAdapter.getData().get(i).getPrice()));
                    }
                } else {
                    if (!TextUtils.isEmpty(shoppingCartAdapter.getData().get(i).getPrice())) {
                        double price = Double.valueOf(shoppingCartAdapter.getData().get(i).getPrice());
                        double number = Double.valueOf(shoppingCartAdapter.getData().get(i).getNumber());
                        double mul = CalculateUtils.mul(price, number);
                        total = CalculateUtils.add(total, mul);
                    }
                }
            }
        }


        return String.valueOf(total);
    }

    /**
     * Returned as a String, and the callers that need an int parse it back with Integer.valueOf.
     */
    private String getSeleNuM() {
        int num = 0;
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            if (shoppingCartAdapter.getData().get(i).isClick()) {
                num++;
            }
        }
        return String.valueOf(num);
    }

    /**
     * Ticks every loaded item and rebinds the whole list, then recomputes the price and the
     * header.
     */
    private void allSele() {
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            shoppingCartAdapter.getData().get(i).setClick(true);
        }
        shoppingCartAdapter.notifyDataSetChanged();
        tv_pay_price.setText("应付：￥" + getPrice());
        tv_top.setText("共" + shoppingCartAdapter.getData().size() + "件商品，已选" + getSeleNuM() + "件");

    }

    /**
     * Clears every item's tick. The price then falls to "0.0" and the header shows 0 selected.
     */
    private void UnSele() {
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            shoppingCartAdapter.getData().get(i).setClick(false);
        }
        shoppingCartAdapter.notifyDataSetChanged();
        tv_pay_price.setText("应付：￥" + getPrice());
        tv_top.setText("共" + shoppingCartAdapter.getData().size() + "件商品，已选" + getSeleNuM() + "件");
    }

    /**
     * Stops at the first ticked item it finds.
     */
    private boolean haveSele() {
        boolean have = false;
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            if (shoppingCartAdapter.getData().get(i).isClick()) {
                have = true;
                break;
            }
        }
        return have;
    }

    /**
     * Joins the ids of the ticked items, each followed by a comma, then cuts the last comma off.
     * For example, ids 3 and 7 give "3,7,", which is cut to "3,7". With nothing ticked the buffer
     * is empty, so substring(0, -1) throws.
     */
    private String getSeleId() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < shoppingCartAdapter.getData().size(); i++) {
            if (shoppingCartAdapter.getData().get(i).isClick()) {
                stringBuffer.append(shoppingCartAdapter.getData().get(i).getId() + ",");
            }
        }
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }


    /**
     * Removes the ticked items through the iterator, which allows removal while walking the list.
     * An index loop with remove would skip the element after each removal. Afterwards no item is
     * ticked, so the price reads "0.0" and select-all is cleared.
     */
    private void delShoppingCart() {
        Iterator<ShoppingCartResponse.DataBean> it = shoppingCartAdapter.getData().iterator();
        while (it.hasNext()) {
            if (it.next().isClick()) {
                it.remove();
            }
        }
        shoppingCartAdapter.notifyDataSetChanged();
        // Setting the empty view is needed only when the delete removed every row.
        if (ListUtil.isEmptyList(shoppingCartAdapter.getData())) {
            shoppingCartAdapter.setEmptyView(notDataView);
        }
        tv_pay_price.setText("应付：￥" + getPrice());
        tv_top.setText("共" + shoppingCartAdapter.getData().size() + "件商品，已选" + getSeleNuM() + "件");
        cb_all.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews. Without it, the bus would keep calling this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
