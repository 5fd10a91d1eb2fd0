/*
 * Shows the user's orders in six tabs, each backed by a MyOrderFragment page in a ViewPager.
 * tabList and fragmentList are passed together to the adapter, so they must stay the same length
 * and order, with tab i showing fragment i. The first fragment gets an empty status argument and
 * the rest get "1" to "5" in tab order.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.ui.adapter.MyOrderViewPageAdapter;
import com.milarix.youzhidui.ui.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {


    @BindView(R.id.tablyout)
    TabLayout tablyout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyOrderViewPageAdapter myOrderViewPageAdapter;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("我的订单");
        tabList.add("全部");
        tabList.add("待发货");
        tabList.add("待收货");
        tabList.add("待评价");
        tabList.add("已完成");
        tabList.add("售后");
        for (String s : tabList) {
            // setupWithViewPager below fills the tabs again from the adapter, so these titles must
            // match the ones the adapter reports.
            tablyout.addTab(tablyout.newTab().setText(s));
        }
        // Each status argument must line up with the title at the same index in tabList.
        fragmentList.add(MyOrderFragment.newInstance(""));
        fragmentList.add(MyOrderFragment.newInstance("1"));
        fragmentList.add(MyOrderFragment.newInstance("2"));
        fragmentList.add(MyOrderFragment.newInstance("3"));
        fragmentList.add(MyOrderFragment.newInstance("4"));
        fragmentList.add(MyOrderFragment.newInstance("5"));
        myOrderViewPageAdapter = new MyOrderViewPageAdapter(getSupportFragmentManager(), fragmentList, tabList);
        viewpager.setAdapter(myOrderViewPageAdapter);
        //将tab和viewpager关联起来
        tablyout.setupWithViewPager(viewpager);
        // With six pages, a limit of 6 covers the five pages besides the current one. All six
        // fragments therefore stay alive, and switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(6);
    }
}
