/*
 * Builds the home screen. initViews wires the entry buttons, sets up empty lists for activity
 * pictures and goods, and then calls getHome, whose single POST request fills the banner and both
 * lists. Entry buttons open screens through the parallel ENTRY_IDS and ENTRY_SCREENS arrays.
 * Tapping a row opens ActListActivity with that row's type id, or GoodsDetailActivity with the
 * goods id. The adapters must exist before the response arrives, because onSuccess only replaces
 * their data.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.HomeResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.ActListActivity;
import com.milarix.youzhidui.ui.activity.CooperationShopActivity;
import com.milarix.youzhidui.ui.activity.ExtensionActivity;
import com.milarix.youzhidui.ui.activity.GameActivity;
import com.milarix.youzhidui.ui.activity.GiftADActivity;
import com.milarix.youzhidui.ui.activity.GoodsDetailActivity;
import com.milarix.youzhidui.ui.activity.MsgActivity;
import com.milarix.youzhidui.ui.activity.NoviceActivity;
import com.milarix.youzhidui.ui.activity.SearchIntegralActivity;
import com.milarix.youzhidui.ui.activity.SignActivity;
import com.milarix.youzhidui.ui.activity.VipActivity;
import com.milarix.youzhidui.ui.adapter.HomeActAdapter;
import com.milarix.youzhidui.ui.adapter.HomeAdapter;
import com.milarix.youzhidui.ui.adapter.Top_Image_Adapter;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：轮播图、入口按钮、活动图（打开活动专区）、商品（打开商品详情）
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.vp_banner)
    ViewPager vp_banner;
    @BindView(R.id.rv_act)
    RecyclerView rv_act;
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;
    private HomeActAdapter homeActAdapter;
    private HomeAdapter homeAdapter;

    /** The entry buttons and the screens they open, in the same order. */
    private static final int[] ENTRY_IDS = {R.id.but_home_sign, R.id.but_home_novice, R.id.but_home_game, R.id.but_home_shop,
            R.id.but_home_vip, R.id.but_home_gift, R.id.but_home_msg, R.id.but_home_search, R.id.but_home_tg};
    /**
     * Indexed in step with ENTRY_IDS: the button at position i opens the class at position i, so
     * the two arrays must change together. For example, a tap on but_home_game, at index 2, starts
     * GameActivity.
     */
    private static final Class<?>[] ENTRY_SCREENS = {SignActivity.class, NoviceActivity.class, GameActivity.class, CooperationShopActivity.class,
            VipActivity.class, GiftADActivity.class, MsgActivity.class, SearchIntegralActivity.class, ExtensionActivity.class};

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // findViewById returns null if an id is missing from fragment_home, and setting the
        // listener would then throw.
        for (int id : ENTRY_IDS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        rv_act.setLayoutManager(new LinearLayoutManager(mContext));
        rv_act.setNestedScrollingEnabled(false);
        homeActAdapter = new HomeActAdapter(mContext, R.layout.item_home_act);
        rv_act.setAdapter(homeActAdapter);
        homeActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ActListActivity.class);
                // position indexes the adapter's current data, which getHome's success branch
                // swaps in. The id extra is the type id of that entry.
                intent.putExtra("id", homeActAdapter.getData().get(position).getType_id());
                mContext.startActivity(intent);
            }
        });
        rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
        rv_goods.setNestedScrollingEnabled(false);
        homeAdapter = new HomeAdapter(mContext, R.layout.item_home_goods);
        rv_goods.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // From this screen the type extra is always the string 0.
                intent.putExtra("id", homeAdapter.getData().get(position).getId());
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });
        getHome();
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped id in ENTRY_IDS and starts the screen at the same index. An id that is
        // not in the array starts nothing.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                mContext.startActivity(new Intent(mContext, ENTRY_SCREENS[i]));
            }
        }
    }

    private void getHome() {
        Map<String, String> params = new HashMap<>();
        // When no uid is stored, the empty default is sent.
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/index", this, params, new JsonCallback<HomeResponse>() {
            @Override
            public void onSuccess(Response<HomeResponse> response) {
                // isSucc chooses between filling the screen and showing the server's msg as a
                // toast. On failure the banner and lists keep what they showed before.
                if (response.body().isSucc()) {
                    activityIsHave();
                    HomeResponse.DataBean data = response.body().getData();
                    // A new banner adapter is built on each success, so the banner shows the
                    // latest img list.
                    vp_banner.setAdapter(new Top_Image_Adapter(mContext, data.getImg()));
                    // replaceData swaps in the whole list, so a reload shows fresh rows instead of
                    // adding to the old ones.
                    homeActAdapter.replaceData(data.getActivity_img());
                    homeAdapter.replaceData(data.getGood_list());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<HomeResponse> response) {
                // After JsonCallback's own error handling, a fixed load-error toast is shown and
                // the screen keeps its previous content.
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
            }
        });
    }
}
