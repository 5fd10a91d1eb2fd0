/*
 * Robolectric tests of the first launch, where MainActivity leads to the DialogActivityXY consent
 * screen. The first test finds the clickable span in tv_xy and fires it, then checks that
 * AboutActivity loads the agreement into its WebView. The second test presses but_ty to agree. It
 * checks that "haneXY" is stored as "yes", that both screens are finishing and LoginActivity comes
 * next, and that a later launch goes straight to login. The third test presses but_bty to
 * disagree, then closes the XY_SM_Dialog that appears and checks that the consent screen stays and
 * nothing is stored.
 */
package com.milarix.youzhidui;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.milarix.youzhidui.ui.activity.AboutActivity;
import com.milarix.youzhidui.ui.activity.DialogActivityXY;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.ui.widget.XY_SM_Dialog;
import com.milarix.youzhidui.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first launch: the consent screen, its agreement link, agreeing and disagreeing. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends Harness {

    @Test
    public void firstLaunchShowsConsentWhoseLinkOpensTheServersAgreement() {
        DialogActivityXY consent = follow(launch(MainActivity.class), DialogActivityXY.class);
        TextView text = consent.findViewById(R.id.tv_xy);
        assertTrue(text.getText().toString().contains("《用户协议和隐私安全政策》"));

        Spanned spanned = (Spanned) text.getText();
        // Only the first ClickableSpan is taken, and the next assertion checks that it covers
        // exactly the bracketed title rather than some other part of the text.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议和隐私安全政策》",
                spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // The span's onClick is called directly with the TextView, instead of through a touch on
        // the text.
        link.onClick(text);

        AboutActivity about = follow(consent, AboutActivity.class);
        WebView web = about.findViewById(R.id.web_content);
        // The shadow records the last loadDataWithBaseURL call, so the check is on the HTML data
        // handed to the WebView, not on a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户协议和隐私安全政策"));
    }

    @Test
    public void agreeingStoresConsentOpensLoginAndIsNotAskedAgain() {
        MainActivity main = launch(MainActivity.class);
        DialogActivityXY consent = follow(main, DialogActivityXY.class);
        consent.findViewById(R.id.but_ty).performClick();

        // The empty default means an unset key reads as "", so this tells a stored agreement apart
        // from a missing one.
        assertEquals("yes", PreferenceHelper.getString("haneXY", ""));
        follow(consent, LoginActivity.class);
        assertTrue(main.isFinishing() && consent.isFinishing());

        // A fresh MainActivity now skips the consent screen, because "haneXY" already holds "yes".
        follow(launch(MainActivity.class), LoginActivity.class);
    }

    @Test
    public void disagreeingAsksAgainAndGoingBackReturnsToConsent() {
        DialogActivityXY consent = follow(launch(MainActivity.class), DialogActivityXY.class);
        consent.findViewById(R.id.but_bty).performClick();

        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof XY_SM_Dialog && second.isShowing());
        // The second dialog has its own but_ty. Pressing it only dismisses the dialog, which
        // returns the user to the consent screen without recording anything.
        second.findViewById(R.id.but_ty).performClick();

        assertFalse(second.isShowing());
        assertFalse(consent.isFinishing());
        assertEquals("", PreferenceHelper.getString("haneXY", ""));
    }
}
