/*
 * Lets a user pick feedback categories from a grid and send a text message with them. initViews
 * attaches the adapter to listitem and requests the category list, which is appended into that
 * same list. Taps toggle each category's click flag, with at most two selected at once, counted by
 * seleNum. The submit button only sends when isSele finds a selection, and feedBack then posts the
 * uid, the comma-joined ids from getSeleType and the trimmed text.
 */
package com.milarix.youzhidui.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.Bean.FeedBackTypeResponse;
import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.FeedBackTypeAdapter;
import com.milarix.youzhidui.ui.widget.MyGridView;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*
* 意见反馈Fragment
* */
public class FeedBackFragment extends BaseFragment {

    @BindView(R.id.my_gv)
    MyGridView my_gv;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.but_up)
    Button but_up;
    private FeedBackTypeAdapter feedBackTypeAdapter;
    /**
     * Shared with the adapter, so any change here must be followed by a notify call.
     */
    private List<FeedBackTypeResponse.DataBean> listitem = new ArrayList<>();
    /**
     * Number of categories whose click flag is set; the grid's click handler keeps it in step with
     * the flags and holds it at 2 or less.
     */
    private int seleNum = 0;
    /**
     * Reused buffer that getSeleType clears on every call.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }


    @Override
    protected void initViews() {
        feedBackTypeAdapter = new FeedBackTypeAdapter(mContext, listitem);
        my_gv.setAdapter(feedBackTypeAdapter);
        my_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped position changes: a selected item is deselected, and an
                // unselected one is selected only while fewer than two are chosen, so a third pick
                // stays off.
                for (int i = 0; i < listitem.size(); i++) {
                    if (i == position) {
                        if (listitem.get(i).isClick()) {
                            listitem.get(i).setClick(false);
                            seleNum--;
                        } else {  //这个选项没点击
                            if (seleNum < 2) {
                                listitem.get(i).setClick(true);
                                seleNum++;
                            } else {
                                listitem.get(i).setClick(false);
                            }
                        }
                    }
                }
                // Redraws the whole grid after the flag change.
                feedBackTypeAdapter.notifyDataSetChanged();
            }
        });
        getFeedBackType();
    }

    @OnClick(R.id.but_up)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.but_up) {
            // getSeleType expects at least one selected item, since it cuts a trailing comma off
            // what it built.
            if (isSele()) {
                feedBack();
            } else {
                ToastUtils.showToast(UIUtils.getContext(), "请选择反馈类型");
            }
        }
    }

    private boolean isSele() {
        boolean sele = false;
        for (FeedBackTypeResponse.DataBean dataBean : listitem) {
            if (dataBean.isClick()) {
                sele = true;
                break;
            }
        }
        return sele;
    }

    /**
     * Joins the selected ids with commas; e.g. ids 3 and 7 build "3,7," and cutting the last
     * character gives "3,7".
     */
    private String getSeleType() {
        stringBuffer.setLength(0);
        for (FeedBackTypeResponse.DataBean dataBean : listitem) {
            if (dataBean.isClick()) {
                stringBuffer.append(dataBean.getId() + ",");
            }
        }
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }

    private void getFeedBackType() {
        Map<String, String> map = new HashMap<>();
        OkGoUtil.postRequest("https://www.app-host.example/index.php?s=/Home/App/feed_type", FeedBackFragment.this, map, new JsonCallback<FeedBackTypeResponse>() {
            @Override
            public void onSuccess(Response<FeedBackTypeResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    // Adds the returned categories to the shared list that the adapter reads.
                    listitem.addAll(response.body().getData());
                    feedBackTypeAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<FeedBackTypeResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "获取失败");
            }
        });
    }

    private void feedBack() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        map.put("type", getSeleType());
        map.put("content", et_content.getText().toString().trim());
        // The reply is parsed as LoginResponse, and only its success flag and message are read
        // here.
        OkGoUtil.postRequest("https://www.app-host.example/index.php?s=/Home/App/feedback_add", FeedBackFragment.this, map, new DialogCallback<LoginResponse>(mContext) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()) {
                    activityIsHave();
                    ToastUtils.showToast(UIUtils.getContext(), "反馈成功");
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(), "反馈失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_feed_back;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }
}
