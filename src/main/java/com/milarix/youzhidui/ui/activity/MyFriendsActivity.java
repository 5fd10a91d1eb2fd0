/*
 * Lists the user's friends in pages of 20, with pull-to-refresh and load-more, filtered by the
 * nickname typed in the search box. Tapping a row opens a private RongIM chat, and the row's
 * buttons delete the friend or edit a remark. Refresh resets the page index to 1 and replaces the
 * adapter data. Load-more raises the index first and appends. Both go through getList, whose flag
 * "0" or "1" tells the callback which of the two it served. Delete and remark edits post to the
 * server and, only on success, update RongIM and the adapter row at the position captured when the
 * dialog opened.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.MyFeiendsResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.MyFeiendsAdapter;
import com.milarix.youzhidui.ui.widget.EditRemack_Dialog;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFriendsActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.ll_ss)
    LinearLayout ll_ss;
    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MyFeiendsAdapter myFeiendsAdapter;
    /**
     * Page number sent with each list request: set to 1 on refresh, raised before a load-more, and
     * lowered again if that load fails.
     */
    private int index = 1;
    /**
     * Shown by the adapter after a refresh returns no friends; tapping it starts a new refresh.
     */
    private View notDataView;
    /**
     * Shown after a list request errors; tapping it also starts a new refresh.
     */
    private View errorView;
    private AlertView mAlertView;
    private EditRemack_Dialog editRemack_dialog;
    @Override
    protected void initViews() {
        mToolbar.setTitle("我的好友");
        // This activity handles both the refresh and the load-more callbacks.
        smartrefreshlayout.setOnRefreshLoadMoreListener(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        myFeiendsAdapter = new MyFeiendsAdapter(mContext,R.layout.item_my_friends);
        recyclerview.setAdapter(myFeiendsAdapter);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it later as its empty view.
        notDataView = LayoutInflater.from(MyFriendsActivity.this).inflate(R.layout.empty_view,
                (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartrefreshlayout.autoRefresh();
            }
        });
        errorView = LayoutInflater.from(MyFriendsActivity.this).inflate(R.layout.error_view,
                (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartrefreshlayout.autoRefresh();
            }
        });
        myFeiendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches open a chat with the friend id from getFriends; the chat title is
                // the remark when one is set, otherwise the nickname.
                if (TextUtils.isEmpty(myFeiendsAdapter.getData().get(position).getRemark())) {
                    RongIM.getInstance().startPrivateChat(MyFriendsActivity.this,
                            myFeiendsAdapter.getData().get(position).getFriends(), myFeiendsAdapter.getData().get(position).getNickname());
                }else {
                    RongIM.getInstance().startPrivateChat(MyFriendsActivity.this,
                            myFeiendsAdapter.getData().get(position).getFriends(), myFeiendsAdapter.getData().get(position).getRemark());
                }
            }
        });
        myFeiendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ib_del:
                        // Confirmation dialog with a cancel button and a single confirm entry.
                        mAlertView = new AlertView("提示", "是否删除该好友？", "取消", new String[]{"确定"},
                                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int buttonIndex) {
                                // Only index 0, the confirm entry, deletes.
                                if (buttonIndex == 0) {
                                    delFriend(myFeiendsAdapter.getData().get(position).getFriends(), position);
                                }
                            }
                        });
                        mAlertView.show();
                        break;
                    case R.id.ib_edit:
                        // The friend's image goes along so the RongIM cache entry can be rebuilt
                        // with the new remark and the same portrait.
                        showEdit(myFeiendsAdapter.getData().get(position).getFriends(), position, myFeiendsAdapter.getData().get(position).getImg());
                        break;
                }
            }
        });
        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search and consumes the event;
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_ss);
                    // autoRefresh goes through onRefresh, so a new search always starts again at
                    // page 1 with the current text.
                    smartrefreshlayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // First load when the screen opens.
        smartrefreshlayout.autoRefresh();

    }
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    private void showEdit(final String id, final int pos, final String img) {
        // A new dialog is built on each call, and its listener dismisses it before sending the
        // request.
        editRemack_dialog = new EditRemack_Dialog(this);
        editRemack_dialog.setOnEditClickListener(new EditRemack_Dialog.OnClickListenerInterface() {
            @Override
            public void doEdit(String remack) {
                editRemack_dialog.dismiss();
                editRemack(id, pos, remack, img);
            }
        });
        editRemack_dialog.show();
    }
    private void editRemack(final String id, final int pos, final String remack, final String img) {
        Map<String, String> params = new HashMap<>();
        // The stored uid, or an empty string when none is saved.
        params.put("uid", PreferenceHelper.getString("uid",""));
        params.put("id",id);
        params.put("remark",remack);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/remarks", this, params, new DialogCallback<NoDataResponse>(this) {

            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        // Updates RongIM's cached user info so chat screens show the remark as the
                        // friend's name, keeping the existing portrait.
                        UserInfo friend = new UserInfo(id, remack, Uri.parse(img));
                        RongIM.getInstance().refreshUserInfoCache(friend);
                        // Changes only the local row and redraws that one position instead of
                        // reloading the list.
                        myFeiendsAdapter.getData().get(pos).setRemark(remack);
                        myFeiendsAdapter.notifyItemChanged(pos);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "修改失败");
            }
        });
    }
    private void delFriend(final String id, final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid",""));
        params.put("id",id);
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/remove_friends", this, params, new DialogCallback<NoDataResponse>(this) {

            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        // The result callbacks are empty, so the row below is removed without
                        // waiting for the conversation removal to finish.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                        // Removing by position shifts every later row up by one.
                        myFeiendsAdapter.remove(pos);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "删除失败");
            }
        });
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index is raised before the request: for example, with two pages loaded it goes from
        // 2 to 3 and page 3 is requested.
        index++;
        getList("1");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page.
        index = 1;
        getList("0");
    }

    private void getList(final String doAction) {
        Map<String, String> params = new HashMap<>();
        // The trimmed search text is sent on every request, including when it is empty.
        params.put("nickname",et_ss.getText().toString().trim());
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("page", "" + index);
        params.put("pagesize", "20");
        OkGoUtil.postRequest("https://api.example/index.php?s=/Home/App/friend_list", this, params, new JsonCallback<MyFeiendsResponse>() {

            @Override
            public void onSuccess(Response<MyFeiendsResponse> response) {
                if (response.body().isSucc()) {
                    // "0" means refresh: stop the refresh indicator, then replace the whole list.
                    if (doAction.equals("0")) {
                        smartrefreshlayout.finishRefresh(true);
                        // An empty result clears the list and shows notDataView.
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            myFeiendsAdapter.replaceData(new ArrayList<MyFeiendsResponse.DataBean>());
                            myFeiendsAdapter.setEmptyView(notDataView);
                        }else {
                            myFeiendsAdapter.replaceData(response.body().getData());
                        }
                    }else if (doAction.equals("1")) {
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            myFeiendsAdapter.addData(response.body().getData());
                        }
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                    // Rolls back a failed load-more so the next attempt asks for the same page
                    // again: for example, index 3 drops back to 2 and becomes 3 again on retry.
                    if (doAction.equals("1")) index--;
                    // Both finish calls are made because this branch does not check which
                    // indicator is running.
                    smartrefreshlayout.finishRefresh(true);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<MyFeiendsResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                if (doAction.equals("1")) index--;
                // The error view replaces notDataView in the adapter's empty-view slot.
                myFeiendsAdapter.setEmptyView(errorView);
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }
        });
    }

    @Override
    protected int getChildInflateLayout() {
        // Layout the base class inflates as this screen's content.
        return R.layout.activity_my_friends;
    }
}
