/*
 * Fetches one goods item from the good_info endpoint and renders its HTML description in a
 * WebView. initViews reads the id from the arguments set by newInstance and issues a single
 * request. The callback then either loads the content or shows the server's message as a toast.
 */
package com.milarix.youzhidui.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseFragment;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailFragment extends BaseFragment {
    @BindView(R.id.web_content)
    WebView web_content;
    /**
     * Goods id read from the arguments in initViews and sent as "id" with the request.
     */
    private String id="";

    public static final GoodsDetailFragment newInstance(String id) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        id = getArguments().getString("id");
        getInfo();
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Sends the stored uid, or an empty string when none is saved, together with the goods id.
     */
    private void getInfo() {
        Map<String,String> params=new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid",""));
        params.put("id",id);
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/good_info", this, params, new JsonCallback<GoodsDetailResponse>() {
            @Override
            public void onSuccess(Response<GoodsDetailResponse> response) {
                if (response.body().isSucc()){
                    activityIsHave();
                    // The prepended style block caps every image at the WebView's width and keeps
                    // its aspect ratio, so wide pictures do not force sideways scrolling. With a
                    // null base URL, relative links in the content have no site to resolve
                    // against.
                    web_content.loadDataWithBaseURL(null,"<style>\n" +
                            "img{\n" +
                            " max-width:100%;\n" +
                            "height:auto\n" +
                            "}\n" +
                            "</style>" + response.body().getData().getContent(),"text/html","utf-8",null);
                }else {
                    // An unsuccessful reply leaves the WebView empty and only shows the message.
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<GoodsDetailResponse> response) {
                super.onError(response);

            }
        });
    }
}
