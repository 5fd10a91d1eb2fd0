/*
 * Lists pending friend requests for the signed-in user and lets them accept or reject each one.
 * initViews sets up the RecyclerView with NewFriendAdapter, prepares empty and error views whose
 * tap retries the load, wires the accept and reject buttons, and then calls getNewFriend. A button
 * tap calls doFriend with the row's request id and a status code. When the server confirms, the
 * row's status is changed locally; on acceptance a notice is also sent into the private
 * conversation with the requester, and that chat is opened.
 */
package com.milarix.youzhidui.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.NewFriendResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.NewFriendAdapter;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class NewFriendListActivity extends BaseActivity {

    @BindView(R.id.rv_f_list)
    RecyclerView rv_f_list;
    private int index = 1;
    private View notDataView;
    private View errorView;
    private NewFriendAdapter newFriendAdapter;

    private boolean is_end=false;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initViews() {
        // mToolbar is inherited from BaseActivity; this class does not bind it.
        mToolbar.setTitle("添加好友");

        rv_f_list.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_f_list.setLayoutManager(manager);

        newFriendAdapter = new NewFriendAdapter(mContext, R.layout.item_new_feiend);
        newFriendAdapter.openLoadAnimation(3);
        rv_f_list.setAdapter(newFriendAdapter);

        // The view is inflated against the RecyclerView's parent only for its layout params.
        // attachToRoot is false, so the adapter can place it later as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,
                (ViewGroup)rv_f_list.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the paging fields to the first page, swaps in the loading layout as the
                // empty view, and then reloads the whole list.
                is_end=false;
                index=1;
                newFriendAdapter.notifyDataSetChanged();
                newFriendAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rv_f_list.getParent());
                getNewFriend();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view,
                (ViewGroup)rv_f_list.getParent(), false);
        // Gives the same retry behaviour as the no-data view, shown after a request fails.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_end=false;
                index=1;
                newFriendAdapter.notifyDataSetChanged();
                newFriendAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rv_f_list.getParent());
                getNewFriend();
            }
        });

        newFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.but_accept:

                        // Status "1" means accept. The row's uid and nickname are passed along so
                        // that an accepted request can open a chat with that user.
                        doFriend(newFriendAdapter.getData().get(position).getId(),"1",newFriendAdapter.getData().get(position).getUid(),newFriendAdapter.getData().get(position).getNickname(),position);

                        break;

                    case R.id.but_reject:

                        // Status "2" means reject; the uid and nickname are passed, but only the
                        // accept path uses them.
                        doFriend(newFriendAdapter.getData().get(position).getId(),"2",newFriendAdapter.getData().get(position).getUid(),newFriendAdapter.getData().get(position).getNickname(),position);

                        break;

                }


            }
        });

        getNewFriend();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getNewFriend() {
        Map<String, String> map = new HashMap<>();
        // Requests the list for the uid stored in preferences, sending an empty string when none
        // is stored.
        map.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/apply_list", this, map, new JsonCallback<NewFriendResponse>() {
            @Override
            public void onSuccess(Response<NewFriendResponse> response) {
                if (response.body().isSucc()){
                    // An empty list shows notDataView, whose tap retries. replaceData still runs,
                    // so any old rows are cleared.
                    if (response.body().getData().size() ==0 ){
                        newFriendAdapter.setEmptyView(notDataView);
                    }
                    newFriendAdapter.replaceData(response.body().getData());
                } else {
                    // A response flagged as unsuccessful leaves the current rows in place and
                    // shows the server's message.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NewFriendResponse> response) {
                super.onError(response);
                // A failed request shows errorView, whose tap retries the load.
                newFriendAdapter.setEmptyView(errorView);
            }
        });
    }

    /**
     * pos is the adapter position captured when the button was tapped. The row at that position is
     * updated only after the server confirms the change.
     */
    private void doFriend(String id, final String status, final String uid, final String nick, final int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("status",status);
        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/save_apply", this, map, new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()){
                    ToastUtils.showToast(UIUtils.getContext(), "操作成功");
                    if(status.equals("1")){

                        // The status is set locally instead of reloading the list, and
                        // notifyDataSetChanged redraws the row.
                        newFriendAdapter.getData().get(pos).setStatus("1");
                        newFriendAdapter.notifyDataSetChanged();
                        InformationNotificationMessage content = InformationNotificationMessage.obtain("我们已经是好友了");
                        // The message is addressed to the requester's uid as a private
                        // conversation target, so it appears in the chat opened below.
                        final Message myMessage = Message.obtain(uid, Conversation.ConversationType.PRIVATE, content);

                        // startPrivateChat runs right after this call without waiting for the
                        // callback, whose methods do nothing, so the chat opens whether or not the
                        // notice is delivered.
                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });

                        RongIM.getInstance().startPrivateChat(NewFriendListActivity.this, uid, nick);


                    }else{
                        // Any status other than "1" is recorded as rejected.
                        newFriendAdapter.getData().get(pos).setStatus("2");
                        newFriendAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                // A failed request leaves the row unchanged and shows nothing beyond what
                // JsonCallback's onError does.
                super.onError(response);
            }
        });

    }
}
