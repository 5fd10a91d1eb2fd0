package com.milarix.youzhidui.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The feedback screen's pages (反馈, 客服): fragments with their titles, as MyOrderViewPageAdapter.
 */
public class FeedViewPageAdapter extends MyOrderViewPageAdapter {

    public FeedViewPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
