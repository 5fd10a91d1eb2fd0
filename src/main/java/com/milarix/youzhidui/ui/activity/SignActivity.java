/*
 * Drives a daily sign-in screen. On start, getInfo("0") fills the point balance, the streak
 * length, tomorrow's reward line, a seven-cell streak grid and the first page of the sign-in log.
 * The button calls doSign; when the server accepts, the button is shown as signed, index is reset
 * and getInfo("0") reloads everything. Scrolling past the log's end calls onLoadMore, which
 * advances index and calls getInfo("1") to append a page. The shared index field is the page that
 * getInfo sends, so every request path has to keep it in step with the pages already shown.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Bean.SignDayResponse;
import com.milarix.youzhidui.Bean.SignPageResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.SignDayAdapter;
import com.milarix.youzhidui.ui.adapter.SignLogAdapter;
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
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class SignActivity extends BaseActivity implements OnLoadMoreListener {


    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_sign;
    }

    /**
     * Returning false means the base layout is not used for the title; the toolbar bound from
     * activity_sign is installed as the action bar in initViews instead.
     */
    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }


    @Override
    protected boolean isNeedColortatusBar() {
        return true;
    }

    /**
     * signDayAdapter renders the seven streak cells from dayList. signLogAdapter holds the log
     * rows: a full load replaces them and a load-more appends to them.
     */
    private SignDayAdapter signDayAdapter;
    private SignLogAdapter signLogAdapter;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_yb)
    TextView tv_yb;
    @BindView(R.id.but_sign)
    Button but_sign;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.tv_sign_yb)
    TextView tv_sign_yb;
    @BindView(R.id.rv_day)
    RecyclerView rv_day;
    @BindView(R.id.rv_sign_log)
    RecyclerView rv_sign_log;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;

    /**
     * Page number sent with each sign-log request. It starts at 1 and grows by one per load-more
     * (taken back when that fails); the full reload after signing in starts it at 1 again.
     */
    private int index = 1;
    /**
     * Both are rebuilt on every full load, so they only carry the most recent reward text and its
     * colour span.
     */
    private SpannableStringBuilder builder;
    private ForegroundColorSpan blueSpan;
    /**
     * The seven cell objects are created once and then changed in place, and the same list is
     * handed back to signDayAdapter after each change.
     */
    private List<SignDayResponse> dayList =new ArrayList<>();

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        // Pull-to-refresh is off and only load-more is wired, so a full reload happens only at
        // start and after a successful sign-in.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnLoadMoreListener(this);
        // All seven cells start unsigned; getInfo marks the streak once the server answers.
        dayList.add(new SignDayResponse("1天",false));
        dayList.add(new SignDayResponse("2天",false));
        dayList.add(new SignDayResponse("3天",false));
        dayList.add(new SignDayResponse("4天",false));
        dayList.add(new SignDayResponse("5天",false));
        dayList.add(new SignDayResponse("6天",false));
        dayList.add(new SignDayResponse("7天",false));
        rv_day.setHasFixedSize(true);
        // A span count of 7 puts every cell on a single row.
        GridLayoutManager dayManager =new GridLayoutManager(this, 7);
        rv_day.setLayoutManager(dayManager);
        signDayAdapter = new SignDayAdapter(this, R.layout.item_sign_day);
        rv_day.setAdapter(signDayAdapter);
        // The unsigned grid is shown straight away, before any network reply arrives.
        signDayAdapter.replaceData(dayList);
        rv_sign_log.setHasFixedSize(true);
        LinearLayoutManager logManager = new LinearLayoutManager(this);
        logManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_sign_log.setLayoutManager(logManager);
        signLogAdapter = new SignLogAdapter(this, R.layout.item_sign_log);
        rv_sign_log.setAdapter(signLogAdapter);
        but_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });


        // Type "0" is the full load that fills the header, the grid and the first log page.
        getInfo("0");
    }

    /**
     * Posts the stored uid, the current index as page and a fixed pagesize of 20. Type "0"
     * rewrites the header and grid and replaces the log; type "1" appends a page and ends the
     * load-more spinner. When a type "1" request fails or the server refuses it, index is stepped
     * back, so the next load-more asks for the same page again. A failed type "0" request leaves
     * index unchanged.
     */
    private void getInfo(final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        params.put("page", index + "");
        params.put("pagesize", "20");
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/sign_in", this, params, new JsonCallback<SignPageResponse>() {
            @Override
            public void onSuccess(Response<SignPageResponse> response) {
                if (response.body().isSucc()) {
                    // Once the activity is finishing the reply is dropped, so no bound view is
                    // touched.
                    if (!isFinishing()) {
                        if (type.equals("0")) {
                            //今日是否签到(0=否,1=是)
                            if (response.body().getData().getIs_qd().equals("1")) {
                                // Turning clickable off after the listener was set stops taps from
                                // reaching doSign while today's sign-in is already recorded.
                                but_sign.setClickable(false);
                                but_sign.setText("已签到");
                                but_sign.setTextColor(getResources().getColor(R.color.home_bom_02));
                                but_sign.setBackgroundResource(R.drawable.bg_xt_msg);
                            } else {
                                // Tapping is enabled again when the server reports that today is
                                // not yet signed.
                                but_sign.setClickable(true);
                            }
                            tv_yb.setText(response.body().getData().getMy_point());
                            tv_sign_day.setText(response.body().getData().getLx_qd() + "天");
                            builder = new SpannableStringBuilder("明日签到可获得" + response.body().getData().getPoi() + "优质豆");
                            blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.home_bom_01));
                            // The span starts after the 7-character prefix and covers the point
                            // value plus the next two characters. For example, with poi "10" it
                            // spans characters 7 to 10 (end index 11).
                            builder.setSpan(blueSpan, 7, response.body().getData().getPoi().length() + 7 + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_sign_yb.setText(builder);
                            // Only a positive streak resets and re-marks the grid; with a streak
                            // of 0 the cells keep whatever flags they already had.
                            if (response.body().getData().getLx_qd() > 0) {
                                // Clearing first means that a streak shorter than the last one
                                // shown leaves no cells marked from the earlier count.
                                clearSignDays();
                                // Marks the first lx_qd days as signed, at most the seven cells. For
                                // example, 3 marks days 1 to 3.
                                for (int i = 0; i < response.body().getData().getLx_qd() && i < dayList.size(); i++) {
                                    dayList.get(i).setIs_qd(true);
                                }
                            }
                            signDayAdapter.replaceData(dayList);
                            // A null or empty log page leaves the rows already shown in place
                            // instead of clearing them.
                            if (response.body().getData().getSign_list() != null && response.body().getData().getSign_list().size() > 0) {
                                signLogAdapter.replaceData(response.body().getData().getSign_list());
                            }
                        } else if (type.equals("1")) {
                            //加载更多
                            smartrefreshlayout.finishLoadMore(true);
                            if (!ListUtil.isEmptyList(response.body().getData().getSign_list())) {
                                signLogAdapter.addData(response.body().getData().getSign_list());
                            }
                        }
                    }
                } else {
                    // The server's own message is shown. For type "1" the page counter is then
                    // rolled back and the spinner is stopped as failed.
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                    if (type.equals("1")) {
                        index--;
                        smartrefreshlayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Response<SignPageResponse> response) {
                // The base callback's error handling runs first; only a load-more then undoes its
                // page step.
                super.onError(response);
                if (type.equals("1")) {
                    index--;
                    smartrefreshlayout.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * 更改为未签到
     */
    private void clearSignDays() {
        // Resets every cell to unsigned so that a new streak count can be marked from day 1.
        for (int i = 0; i < dayList.size(); i++) {
            dayList.get(i).setIs_qd(false);
        }
    }

    /**
     * 前往签到
     */
    private void doSign() {
        // Sends only the uid. The server decides whether today's sign-in is accepted.
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/qd", this, params, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if (response.body().isSucc()) {
                    // The button is shown as signed at once, before the reload below confirms the
                    // new state.
                    but_sign.setClickable(false);
                    but_sign.setText("已签到");
                    but_sign.setTextColor(getResources().getColor(R.color.home_bom_02));
                    but_sign.setBackgroundResource(R.drawable.bg_xt_msg);
                    // Going back to page 1 makes the reload fetch the first log page and replace
                    // the list rather than append to it.
                    index = 1;
                    getInfo("0");
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                // Nothing is changed on error, so the button stays tappable and the user can try
                // again.
                super.onError(response);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The counter is advanced before the request so that getInfo sends the next page; getInfo
        // steps it back if that page fails.
        index++;
        getInfo("1");
    }
}
