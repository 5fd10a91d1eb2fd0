/*
 * Hosts the app's six main pages under a bottom radio group: all six fragments go into one
 * container when the views are set up and afterwards are only shown or hidden, so each keeps its
 * state. Checking a tab shows its page, colours its label and, for two tabs, posts an event that
 * page acts on. The activity also listens on EventBus, turning cart-count events into a badge on
 * the cart tab and claim events into a refresh event for the My page; it registers in initViews
 * and unregisters in onDestroy.
 */
package com.milarix.youzhidui.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.milarix.youzhidui.Event.GoodsADEvent;
import com.milarix.youzhidui.Event.HDEvent;
import com.milarix.youzhidui.Event.HomeEvent;
import com.milarix.youzhidui.Event.MyEvent;
import com.milarix.youzhidui.Event.ShoppingCartNumEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseEvent;
import com.milarix.youzhidui.ui.fragment.CommunityFragment;
import com.milarix.youzhidui.ui.fragment.HDFragment;
import com.milarix.youzhidui.ui.fragment.HomeFragment;
import com.milarix.youzhidui.ui.fragment.IntegralFragment;
import com.milarix.youzhidui.ui.fragment.MyFragment;
import com.milarix.youzhidui.ui.fragment.ShoppingCartFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部六个标签（首页、兑换、活动、社区、购物车、我的），切换时显示对应页面；购物车标签显示数量
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_home)
    RadioGroup rg_home;
    @BindView(R.id.rb_cart)
    BGABadgeRadioButton rb_cart;

    /**
     * tabIds[i] and pages[i] belong together: onCheckedChanged matches the checked id against
     * tabIds to find which page to show, so both arrays must keep the same order and length.
     */
    private final int[] tabIds = {R.id.rb_home, R.id.rb_integral, R.id.rb_hd, R.id.rb_community, R.id.rb_cart, R.id.rb_my};
    private final Fragment[] pages = {HomeFragment.newInstance(), IntegralFragment.newInstance(), HDFragment.newInstance(),
            CommunityFragment.newInstance(), ShoppingCartFragment.newInstance(), MyFragment.newInstance()};

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Every page is added at once so each loads its data (the cart its count for the badge);
        // only the first is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            transaction.add(R.id.fl_home, pages[i]);
            // Index 0, the home page, is the one left visible.
            if (i > 0) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
        rg_home.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // Each pass sets both visibility and label colour, so the five tabs not checked always
            // go back to the unchecked colour.
            boolean shown = tabIds[i] == checkedId;
            if (shown) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(shown ? R.color.clickTextColor : R.color.home_bom_02));
        }
        transaction.commit();
        if (checkedId == R.id.rb_integral) {
            // The points mall shows its goods ad once (IntegralFragment keeps the "once").
            EventBus.getDefault().post(new GoodsADEvent());
        } else if (checkedId == R.id.rb_hd) {
            // The activities page refreshes its online count.
            EventBus.getDefault().post(new HDEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BaseEvent event) {
        if (event instanceof ShoppingCartNumEvent) {
            int num = ((ShoppingCartNumEvent) event).getNum();
            // Example: num 3 shows the text 3 on the cart tab; 0 or less removes the badge.
            if (num > 0) {
                rb_cart.showTextBadge(num + "");
            } else {
                rb_cart.hiddenBadge();
            }
        } else if (event instanceof HomeEvent) {
            // Beans were claimed: the My page reloads the balance that it shows and hands on.
            EventBus.getDefault().post(new MyEvent(""));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity;
        // without it EventBus keeps a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
