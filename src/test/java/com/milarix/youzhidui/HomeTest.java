/*
 * Drives the app from its launch screen through login to the home screen, then taps each bottom
 * tab and checks which fragment is visible. Harness launches screens, follows the intents they
 * start and settles the main looper after each tap. shownPage reads HomeActivity's fragment
 * manager to decide which single page is on screen.
 */
package com.milarix.youzhidui;

import android.support.v4.app.Fragment;

import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.ui.fragment.CommunityFragment;
import com.milarix.youzhidui.ui.fragment.HDFragment;
import com.milarix.youzhidui.ui.fragment.HomeFragment;
import com.milarix.youzhidui.ui.fragment.IntegralFragment;
import com.milarix.youzhidui.ui.fragment.MyFragment;
import com.milarix.youzhidui.ui.fragment.ShoppingCartFragment;
import com.milarix.youzhidui.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Logging in with the seeded user opens HomeActivity, whose tabs show each of its pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Harness {

    @Test
    public void loginOpensHomeAndEachTabShowsItsPage() {
        // Stored before MainActivity launches, so it is already in place when that screen starts;
        // follow then fails unless the screen MainActivity started is LoginActivity.
        PreferenceHelper.putString("haneXY", "yes");
        LoginActivity login = follow(launch(MainActivity.class), LoginActivity.class);
        type(login, R.id.et_tel, "13800000001");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.but_login);
        HomeActivity home = follow(login, HomeActivity.class);
        assertEquals(HomeFragment.class, shownPage(home));

        // tabs and pages are parallel arrays: tapping tabs[i] must show pages[i]. Home comes last,
        // so the loop also checks the way back to the first page after all the others.
        int[] tabs = {R.id.rb_integral, R.id.rb_hd, R.id.rb_community, R.id.rb_cart, R.id.rb_my, R.id.rb_home};
        Class<?>[] pages = {IntegralFragment.class, HDFragment.class, CommunityFragment.class,
                ShoppingCartFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(home, tabs[i]);
            assertEquals(pages[i], shownPage(home));
        }
    }

    /**
     * Returns the class of the only visible fragment, or null when none is visible. A second
     * visible fragment fails the assertion, so a tab that shows its page without hiding the
     * previous one is caught.
     */
    private static Class<?> shownPage(HomeActivity home) {
        Class<?> shown = null;
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                assertEquals("one page at a time", null, shown);
                shown = page.getClass();
            }
        }
        return shown;
    }
}
