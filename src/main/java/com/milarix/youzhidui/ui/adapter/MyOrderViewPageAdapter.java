/*
 * Serves a ViewPager from two parallel lists: the fragment at each position and the tab title at
 * the same position.
 */
package com.milarix.youzhidui.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with its tab title.
 */
public class MyOrderViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    /**
     * Must be at least as long as fragmentList, because getCount uses only fragmentList's size. A
     * shorter list makes getPageTitle throw IndexOutOfBoundsException.
     */
    private List<String> titleList;

    public MyOrderViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
