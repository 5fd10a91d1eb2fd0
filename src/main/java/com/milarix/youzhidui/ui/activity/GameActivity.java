/*
 * Lists games from the backend in a vertical RecyclerView and opens the chosen game when its play
 * button is tapped. initViews sets up the list, the adapter, and the empty and error views, then
 * loads the list once through getList. Pull-to-refresh and load-more are both switched off, and
 * the two listener callbacks only reset or advance the page index. Tapping play launches a WeChat
 * mini program for one named game, passing the stored user id in its path. Any other game opens in
 * WebActivity with its name and address.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.GameListResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.GameAdapter;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 游戏
 */
public class GameActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Page number starting at 1; onRefresh sets it back to 1 and onLoadMore adds one.
     */
    private int index = 1;
    private GameAdapter gameAdapter;
    private View notDataView;
    private View errorView;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_game;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("玩游戏");
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        // Both pull gestures are off; the list is filled by the single getList call at the end of
        // initViews.
        smartrefreshlayout.setEnableLoadMore(false);
        smartrefreshlayout.setEnableRefresh(false);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        gameAdapter = new GameAdapter(mContext, R.layout.item_game);
        recyclerview.setAdapter(gameAdapter);
        // Inflated against the RecyclerView's parent so it gets matching layout params, but not
        // attached (false), since the adapter attaches an empty view itself.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        // Built the same way as the empty view; getList's onError installs it, and tapping it asks
        // the refresh layout to refresh.
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartrefreshlayout.autoRefresh();
            }
        });
        gameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.but_go_play:
                        // A game whose name equals this fixed name opens as a WeChat mini program
                        // instead of a web page; getName must be non-null or equals throws.
                        if (gameAdapter.getData().get(position).getName().equals("步伐")){
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                            // Appends the stored user id, or an empty string if none is saved, as
                            // the uid query parameter of the mini program page path.
                            req.path =  "pages/pace/pace?uid="+ PreferenceHelper.getString("uid","");  //拉起的小程序页面的可带参路径
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                            // sendReq hands the request to the WeChat app, which opens the release
                            // build of the mini program.
                            msgApi.sendReq(req);
                        }else {
                            // WebActivity receives the game name under "from" and its address
                            // under "url".
                            Intent intent=new Intent(mContext,WebActivity.class);
                            intent.putExtra("from",gameAdapter.getData().get(position).getName());
                            intent.putExtra("url",gameAdapter.getData().get(position).getGame_address());
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });
        getList("");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        index++;
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        index = 1;
    }



    /**
     * Posts the stored user id and on success replaces the adapter's whole content with the
     * returned list, so repeated calls never append.
     */
    private void getList(String type) {
        Map<String,String> map=new HashMap<>();
        map.put("uid",PreferenceHelper.getString("uid",""));
        OkGoUtil.postRequest("https://www.app-backend.example/index.php?s=/Home/App/game_list",this,map,new JsonCallback<GameListResponse>(){
            @Override
            public void onSuccess(Response<GameListResponse> response) {
                // When isSucc is false the current list stays and no message is shown.
                if (response.body().isSucc()) {
                    gameAdapter.replaceData(response.body().getData());

                }
            }
            @Override
            public void onError(Response<GameListResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"加载错误");
                // The error view becomes the adapter's empty view, which shows only while the list
                // has no items.
                gameAdapter.setEmptyView(errorView);
            }
        });
    }
}
