/*
 * Lets the user search other users by nickname and send them friend requests, showing the results
 * in a paged list. Pressing the keyboard search action, or tapping the empty or error placeholder,
 * resets the page counter to 1 and calls getList with "0", which replaces the list. Scrolling to
 * the bottom triggers onLoadMore, which increments the counter and calls getList with "1", which
 * appends. The shared index field is the page sent to the server and is rolled back when an append
 * fails. Tapping a row's add button posts that row's uid through addFriend to a second endpoint.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milarix.youzhidui.Bean.AddFResponse;
import com.milarix.youzhidui.Bean.AddFriendsResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.AddFriendsAdapter;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchUserActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private AddFriendsAdapter addFriendsAdapter;
    /**
     * Page number sent as "page". It starts at 1, and every fresh search resets it to 1 before
     * calling getList, because getList reads it when it builds the request.
     */
    private int index = 1;
    private View notDataView;
    private View errorView;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initViews() {

        mToolbar.setTitle("添加好友");
        smartrefreshlayout.setOnLoadMoreListener(this);
        // Only load-more is enabled, so a new search starts from the keyboard action, not from
        // pull-to-refresh.
        smartrefreshlayout.setEnableRefresh(false);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        addFriendsAdapter = new AddFriendsAdapter(mContext, R.layout.item_add_friends);
        recyclerview.setAdapter(addFriendsAdapter);
        // Inflated against the list's parent without attaching it, so it can later be handed to
        // the adapter as its empty view. Tapping it reruns the first-page search.
        notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerview.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                getList("0");
            }
        });
        errorView = LayoutInflater.from(this).inflate(R.layout.error_view, (ViewGroup) recyclerview.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                getList("0");
            }
        });

         addFriendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.but_add:

                        // position indexes the adapter's current data, so the uid comes from the
                        // row whose button was tapped.
                        addFriend(addFriendsAdapter.getData().get(position).getUid());

                        break;

                    default:
                        break;
                }

            }
        });

        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(et_ss);
                    index = 1;
                    getList("0");
                    return true;
                }
                return false;
            }
        });


    }

    public void hideKeyboard(View v) {
        // Hides the soft keyboard tied to v's window; flag 0 adds no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) v.getContext().
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page advances before the request is sent. For example, index 3 becomes 4, and if
        // that load fails getList puts it back to 3, so the next scroll asks for page 4 again.
        index++;
        getList("1");
    }

    /**
     * doAction "0" replaces the adapter data with the returned page and shows the empty view when
     * the page has no rows. "1" appends the rows and ends the load-more animation. The nickname is
     * read from the search box on every call, so later pages use whatever text is there at that
     * moment.
     */
    private void getList(final String doAction) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("nickname", et_ss.getText().toString().trim());
        map.put("page", index+"");
        map.put("pagesize", "20");

        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/search_add", this, map, new JsonCallback<AddFriendsResponse>() {
            @Override
            public void onSuccess(Response<AddFriendsResponse> response) {
                // The isFinishing check keeps UI updates from running when the callback arrives
                // after the activity has started closing.
                if (response.body().isSucc()&&!isFinishing()) {
                    if (doAction.equals("0")) {
                        if (ListUtil.isEmptyList(response.body().getData())) {
                            // An empty list is set before the empty view so that rows from an
                            // earlier search disappear.
                            addFriendsAdapter.replaceData(new ArrayList<AddFriendsResponse.DataBean>());
                            addFriendsAdapter.setEmptyView(notDataView);
                        } else {
                            addFriendsAdapter.replaceData(response.body().getData());
                        }
                    } else if (doAction.equals("1")) {
                        // Runs for "1" whether or not rows came back; an empty page simply adds
                        // nothing.
                        smartrefreshlayout.finishLoadMore(true);
                        if (!ListUtil.isEmptyList(response.body().getData())) {
                            addFriendsAdapter.addData(response.body().getData());
                        }
                    }
                }else {
                   if (!isFinishing()){
                       ToastUtils.showToast(UIUtils.getContext(), "加载失败");
                       // Undoes the increment from onLoadMore so the same page is requested next
                       // time.
                       if (doAction.equals("1")) index--;
                       smartrefreshlayout.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onError(Response<AddFriendsResponse> response) {
                super.onError(response);
                if (!isFinishing()) {
                    ToastUtils.showToast(UIUtils.getContext(), "加载错误");
                    if (doAction.equals("1")) index--;
                    // Set for both actions; tapping it restarts the search from page 1.
                    addFriendsAdapter.setEmptyView(errorView);
                    smartrefreshlayout.finishLoadMore(true);
                }
            }
        });
    }


    /**
     * Posts a friend request from the stored uid to friendId. The server's own message is shown
     * when it reports failure.
     */
    private void addFriend(String friendId) {

        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("friend_id", friendId);

        OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/add_fri", this, map, new JsonCallback<AddFResponse>() {
            @Override
            public void onSuccess(Response<AddFResponse> response) {
                if (response.body().isSucc()) {

                    if (!isFinishing()){
                        ToastUtils.showToast(UIUtils.getContext(), "发送好友请求成功");
                    }

                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());

                }
            }

            @Override
            public void onError(Response<AddFResponse> response) {
                super.onError(response);
            }
        });
    }
}
