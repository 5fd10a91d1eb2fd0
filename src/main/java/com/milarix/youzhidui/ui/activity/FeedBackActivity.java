/*
 * Builds a two-tab feedback screen: a ViewPager holding FeedBackFragment and KF_Fragment, a
 * MagicIndicator tab strip above it, and a link that opens FeedBackLogActivity. Tab titles come
 * from CHANNELS and are shared by the pager adapter and the indicator, so their order must match
 * the order in which the fragments are added. initViews fills the fragment list, sets the adapter,
 * and only then binds the indicator to the pager.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.adapter.FeedViewPageAdapter;
import com.milarix.youzhidui.ui.fragment.FeedBackFragment;
import com.milarix.youzhidui.ui.fragment.KF_Fragment;
import com.milarix.youzhidui.ui.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.tv_feed_back_hs)
    TextView tv_feed_back_hs;

    /**
     * Titles by position: 0 for the feedback form and 1 for customer service. The fragments below
     * are added in the same order.
     */
    private static final String[] CHANNELS = new String[]{"反馈", "客服"};
    /**
     * A fixed-size list backed by CHANNELS; adding to it or removing from it throws.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private FeedViewPageAdapter feedViewPageAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        // This screen uses the toolbar from its own layout, which initViews sets as the action
        // bar.
        return false;
    }

    @Override
    protected void initViews() {
        // Cleared so the action bar shows no title text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        fragmentList.add(FeedBackFragment.newInstance());
        fragmentList.add(KF_Fragment.newInstance());
        // Both lists are handed to the adapter here, so the fragment list must already be
        // complete.
        feedViewPageAdapter = new FeedViewPageAdapter(getSupportFragmentManager(), fragmentList, mDataList);
        view_pager.setAdapter(feedViewPageAdapter);
        // Called after setAdapter so the indicator binds to a pager that already has its pages.
        initIndicator();
    }

    @OnClick({R.id.tv_feed_back_hs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feed_back_hs:
                startActivity(new Intent(this,FeedBackLogActivity.class));
                break;
        }
    }


    private void initIndicator() {
        magic_indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Sets where the selected title sits, as a fraction of the width, when the strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mDataList, so the tab count follows the titles, not the
                // fragment list.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // index is final, so each click listener keeps its own tab position.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2ECCB4"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title pages the ViewPager; the indicator follows through the
                        // binding made at the end of initIndicator.
                        view_pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY fixes the line at the width set below instead of the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                // A 3dp radius is half the 6dp height, which gives fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The leading edge accelerates and the trailing edge decelerates, so the line
                // stretches while it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#2ECCB4"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the tab state
        // follows swipes.
        ViewPagerHelper.bind(magic_indicator, view_pager);
    }

}
