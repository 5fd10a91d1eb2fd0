/*
 * Builds a screen that combines an embedded group chat, a horizontal strip of games and an online
 * count. initViews registers with EventBus, places a Rong IM ConversationFragment into
 * ll_fragment, sets up the game list, and issues the game_list and number_of_games requests. A
 * later HDEvent re-reads the count. Tapping a game either launches a WeChat mini program, or asks
 * RzUtil for a result code and then offers MyRZActivity or MyRZPayActivity, or opens the game in
 * WebActivity. Two buttons swap the ll_hd and rl_game panels.
 */
package com.milarix.youzhidui.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.GameListResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Event.HDEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.MyRZActivity;
import com.milarix.youzhidui.ui.activity.MyRZPayActivity;
import com.milarix.youzhidui.ui.activity.NewFriendListActivity;
import com.milarix.youzhidui.ui.activity.WebActivity;
import com.milarix.youzhidui.ui.adapter.HDGameAdapter;
import com.milarix.youzhidui.ui.widget.Gl_Dialog;
import com.milarix.youzhidui.ui.widget.MorePopWindow;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.RzUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.milarix.youzhidui.utils.getRZResultCallBack;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HDFragment extends BaseFragment {
    @BindView(R.id.rl_pop)
    RelativeLayout rl_pop;
    /**
     * Used only for the initial transaction that inserts the chat.
     */
    FragmentTransaction transaction;
    /**
     * Child fragment showing the chat; it is created in initViews and removed again in
     * onDestroyView.
     */
    ConversationFragment mConversationFragment;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;
    @BindView(R.id.tv_hy)
    TextView tv_hy;
    @BindView(R.id.rv_yx)
    RecyclerView rv_yx;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ib_hdtj)
    ImageView ib_hdtj;
    @BindView(R.id.rl_game)
    RelativeLayout rl_game;
    @BindView(R.id.ll_hd)
    LinearLayout ll_hd;
    @BindView(R.id.tv_online)
    TextView tv_online;
    private HDGameAdapter hdGameAdapter;
    private List<String> gameList=new ArrayList<>();
    /**
     * Holds the most recent dialog; each tap that needs a dialog replaces it.
     */
    private AlertView mAlertView;

    public static HDFragment newInstance() {
        return new HDFragment();
    }


    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    /**
     * EventBus delivers each BaseEvent on the main thread, so the label can be updated from the
     * reply. Only an HDEvent triggers a new count request, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {

        if (event == null) {
            return;
        }
        if (event instanceof HDEvent) {
            getNum();
        }

    }
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        tv_hy.setOnClickListener(this);
        ib_hdtj.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_pop.setOnClickListener(this);
        // These two views are not bound fields, so they are looked up in the inflated root
        // directly.
        mView.findViewById(R.id.tv_raiders).setOnClickListener(this);
        mView.findViewById(R.id.tv_break_upper).setOnClickListener(this);
        mConversationFragment=new ConversationFragment();
        Uri uri = Uri.parse("rong://" + this.getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", "123456")
                .build();
        mConversationFragment.setUri(uri);
        // Uses the child fragment manager so the chat's lifecycle follows this fragment.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment,mConversationFragment);
        transaction.commit();

        rv_yx.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yx.setLayoutManager(linearLayoutManager);
        hdGameAdapter = new HDGameAdapter(mContext,R.layout.item_hd_yx);
        rv_yx.setAdapter(hdGameAdapter);
        hdGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the game named exactly "步伐" skips the check and opens the mini program;
                // every other game goes through RzUtil.getrz.
                if (hdGameAdapter.getData().get(position).getName().equals("步伐")){
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    // Passes the stored uid as a query parameter; with no uid stored, the path
                    // ends in "?uid=".
                    req.path = "pages/pace/pace"+"?uid="+PreferenceHelper.getString("uid","");
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }else {
                    // The result code picks the action: "1" and "2" each offer a dialog, "3" opens
                    // the game, and any other code does nothing.
                    RzUtil.getrz(mContext, new getRZResultCallBack() {
                        @Override
                        public void getOK(String result) {
                            if (result.equals("1")){
                                mAlertView=new AlertView("提示", "您还未进行实名认证，是否前往认证？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 0 is the first and only entry of the others
                                        // array, the confirm button.
                                        if (position==0){
                                            Intent intent=new Intent(mContext, MyRZActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                                mAlertView.show();
                            }else if (result.equals("2")){
                                mAlertView=new AlertView("提示", "您已实名认证，是否前往激活？", "取消", new String[]{"确定"}, null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position==0){
                                            Intent intent=new Intent(mContext, MyRZPayActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                });
                                mAlertView.show();
                            }else if (result.equals("3")){
                                Intent intent=new Intent(mContext, WebActivity.class);
                                // The game's name and address are read from the adapter only when
                                // the check answers, and are passed as the "from" and "url"
                                // extras.
                                intent.putExtra("from",hdGameAdapter.getData().get(position).getName());
                                intent.putExtra("url",hdGameAdapter.getData().get(position).getGame_address());
                                mContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void getFaild(String msg) {
                            // A failed check only shows its message, and no screen is opened.
                            ToastUtils.showToast(UIUtils.getContext(),msg);
                        }
                    });
                }

            }
        });
        // The two requests are independent and may complete in either order.
        getList();
        getNum();
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_hd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_hy:
                startActivity(new Intent(mContext, NewFriendListActivity.class));
                break;
            case R.id.rl_pop:
                // A new popup is created on each tap and anchored to the tapped view.
                MorePopWindow morePopWindow=new MorePopWindow(mContext);
                morePopWindow.showPopupWindow(rl_pop);
                break;
            case R.id.iv_close:
                // iv_close and ib_hdtj swap the same two panels in opposite directions, so after
                // either tap exactly one of rl_game and ll_hd is visible.
                rl_game.setVisibility(View.GONE);
                ll_hd.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_hdtj:
                ll_hd.setVisibility(View.GONE);
                rl_game.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_raiders:
            case R.id.tv_break_upper:
                // The guide: "0" the game raiders, "1" how to break the daily upper limit.
                new Gl_Dialog(mContext, v.getId() == R.id.tv_raiders ? "0" : "1").show();
                break;

        }
    }

    /**
     * Replaces the game strip with the server's list; an unsuccessful reply or a network error
     * leaves the previous rows in place.
     */
    private void getList() {
        Map<String,String> params=new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid",""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/game_list", this, params, new JsonCallback<GameListResponse>() {
            @Override
            public void onSuccess(Response<GameListResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    hdGameAdapter.replaceData(response.body().getData());
                }
            }

            @Override
            public void onError(Response<GameListResponse> response) {
                super.onError(response);
            }
        });
    }
    /**
     * Sends no parameters; on success it shows the reply's data after the "在线：" prefix, and on
     * failure the label keeps its last text.
     */
    private void getNum() {
        Map<String,String> params=new HashMap<>();
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/number_of_games", this, params, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    tv_online.setText("在线："+response.body().getData());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it, EventBus would keep referencing
        // this fragment after destruction.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        // Removes the chat before the view is torn down; commitAllowingStateLoss lets the removal
        // proceed even when state has already been saved, where commit would throw.
        getChildFragmentManager().beginTransaction().remove(mConversationFragment).commitAllowingStateLoss();
        super.onDestroyView();
    }
}
