/*
 * Shows a searchable, paged two-column grid of goods with an auto-playing banner above it, all
 * loaded from one server endpoint. initViews wires the list, the empty and error views, the search
 * key, the title button and the banner clicks, then makes the first "0" request. getList sends the
 * uid, the trimmed search text, the current page and a page size of 20. Action "0" replaces the
 * banner and the whole list, while action "1", sent from onLoadMore, appends. The page counter
 * index is the shared state: every "0" path resets it to 1 first, and load-more raises it before
 * sending.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.milarix.youzhidui.Bean.NoviceResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.adapter.NoviceAdapter;
import com.milarix.youzhidui.utils.GlideImageLoader;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in initViews as the refresh layout's load-more listener, so paging goes through
 * onLoadMore.
 */
public class NoviceActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.m_banner)
    Banner m_banner;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.rv_jf)
    RecyclerView rv_jf;
    /**
     * Page number sent as "page", starting at 1. It is reset to 1 before every "0" request and
     * incremented before every "1" request, and put back when that request fails.
     */
    private int index = 1;
    private NoviceAdapter noviceAdapter;
    /**
     * Placeholder shown by the adapter when a first-page result has no goods; tapping it reloads
     * page 1.
     */
    private View notDataView;
    /**
     * Placeholder set on the adapter after a network error; tapping it also reloads page 1.
     */
    private View errorView;
    /**
     * Current banner items, cleared and refilled on every "0" success; the banner click handler
     * indexes into it by position.
     */
    private List<NoviceResponse.DataBean.ImgListBean> banner = new ArrayList<>();
    @Override
    protected void initViews() {
        mToolbar.setTitle("新手专区");
        showTitleRightBtn("新手规则",0);

        // Pull-down refresh is off, so page 1 is only requested at start-up, on search, or by
        // tapping the empty or error view.
        smartrefreshlayout.setEnableRefresh(false); // 是否启用下拉刷新功能
        smartrefreshlayout.setOnLoadMoreListener(this);

        rv_jf.setHasFixedSize(true);
        rv_jf.setLayoutManager(new GridLayoutManager(mContext,2));
        noviceAdapter = new NoviceAdapter(mContext,R.layout.item_integral_goods);
        rv_jf.setAdapter(noviceAdapter);

        // Inflated against rv_jf's parent so layout params resolve, but not attached; the adapter
        // shows it through setEmptyView.
        notDataView= LayoutInflater.from(mContext).inflate(R.layout.empty_view,(ViewGroup)rv_jf.getParent(),false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads from page 1 with whatever search text is in et_ss at that moment.
                index = 1;
                getList("0");
            }
        });
        errorView=LayoutInflater.from(mContext).inflate(R.layout.error_view,(ViewGroup)rv_jf.getParent(),false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                getList("0");
            }
        });

        tv_public_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoviceActivity.this,AboutActivity.class);
                intent.putExtra("from","2");
                startActivity(intent);
            }
        });

        noviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NoviceActivity.this,GoodsDetailActivity.class);
                // Reads the id from the adapter's current data at the tapped position and sends
                // type "1", the same extras the banner's type "2" branch uses.
                intent.putExtra("id",noviceAdapter.getData().get(position).getId());
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });


        et_ss.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 修改回车键功能
                    //隐藏软键盘
                    hideKeyboard(et_ss);
                    // Resetting to page 1 with action "0" makes the search result replace the list
                    // instead of being appended.
                    index = 1;
                    getList("0");
                    return true;
                }
                return false;
            }
        });

        m_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The size check avoids indexing an empty list; type "1" opens a message detail
                // and type "2" a goods detail, both keyed by type_id, and any other type does
                // nothing.
                if (banner.size()>0){
                    if (banner.get(position).getType().equals("1")){
                        Intent intent = new Intent(NoviceActivity.this,MsgDetailActivity.class);
                        intent.putExtra("id",banner.get(position).getType_id());
                        intent.putExtra("from","1");
                        startActivity(intent);
                    }else if (banner.get(position).getType().equals("2")){
                        Intent intent = new Intent(NoviceActivity.this,GoodsDetailActivity.class);
                        intent.putExtra("id",banner.get(position).getType_id());
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }
                }

            }
        });
        // First load at page 1 with an empty search field.
        getList("0");
    }

    /**
     * 隐藏键盘
     * @param v
     */
    public void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the given view.
        InputMethodManager imm = ((InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request so getList sends the next page; the failure paths
        // lower it again.
        index++;
        getList("1");
    }

    private void getList(final String doAction){
        Map<String,String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid",""));
        map.put("name", et_ss.getText().toString().trim());
        // For example, after two successful load-mores the request carries page "3".
        map.put("page", ""+index);
        map.put("pagesize", "20");
        OkGoUtil.postRequest("https://api.shop.example/index.php?s=/Home/App/xszq", this, map, new JsonCallback<NoviceResponse>() {
            @Override
            public void onSuccess(Response<NoviceResponse> response) {
                // A response with isSucc false shows a toast and rolls back the page for "1".
                if (response.body().isSucc()){
                    // Skips every view update once the activity is finishing.
                    if (!isFinishing()){
                        // Clearing then adding makes the banner hold only the latest server list;
                        // all banner settings are applied before start(), which begins the
                        // display.
                        if (doAction.equals("0")){
                            banner.clear();
                            banner.addAll(response.body().getData().getImg_list());
                            m_banner.setBannerStyle(1);
                            m_banner.setImageLoader(new GlideImageLoader("3"));
                            m_banner.setBannerAnimation(Transformer.DepthPage);
                            m_banner.isAutoPlay(true);//设置是否自动轮播（不设置则默认自动）
                            m_banner.setDelayTime(1500);//设置轮播时间
                            m_banner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
                            m_banner.setImages(banner);
                            m_banner.start();//banner设置方法全部调用完毕时最后调用

                            smartrefreshlayout.finishRefresh(true);
                            // An empty first page still replaces the data with an empty list, so
                            // an earlier search's results don't stay on screen under the empty
                            // view.
                            if (ListUtil.isEmptyList(response.body().getData().getGood())){
                                noviceAdapter.replaceData(new ArrayList<NoviceResponse.DataBean.GoodBean>());
                                noviceAdapter.setEmptyView(notDataView);
                            }else {
                                noviceAdapter.replaceData(response.body().getData().getGood());
                            }
                        }else if (doAction.equals("1")){
                            smartrefreshlayout.finishLoadMore(true);
                            // A load-more that returns no goods leaves the list unchanged.
                            if (!ListUtil.isEmptyList(response.body().getData().getGood())){
                                noviceAdapter.addData(response.body().getData().getGood());
                            }
                        }
                    }
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),"加载失败");
                    // Rollback keeps the counter on the last page that loaded; for example, if
                    // page 3 fails, index goes back to 2 and the next load-more asks for page 3
                    // again.
                    if (doAction.equals("1")) index--;
                    smartrefreshlayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Response<NoviceResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"加载错误");
                if (doAction.equals("1")) index--;
                // The error view takes the place of the list only while the adapter holds no
                // items.
                noviceAdapter.setEmptyView(errorView);
                // Both refresh and load-more are finished, whichever action started it.
                smartrefreshlayout.finishRefresh(true);
                smartrefreshlayout.finishLoadMore(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected int getChildInflateLayout() {
        // Content layout resource for this screen.
        return R.layout.activity_novice;
    }
}
