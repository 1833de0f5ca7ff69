/*
 * Robolectric tests of the About screen, which is reached from the main screen's settings tab. The
 * tests tap through the Screens helpers: click taps a view, started yields the Intent launched for
 * an activity class, and toast reads the last toast. The first test seeds a privacy-policy value
 * so both red dots start visible, then follows each link. It checks that the About page's dot
 * clears at once and the main screen's dot after a pause/resume. The second test checks how the
 * hidden version label reacts to the timing of taps on the page layout.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.Screens.click;
import static com.lantalio.aduz.ayo.Screens.main;
import static com.lantalio.aduz.ayo.Screens.started;
import static com.lantalio.aduz.ayo.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The About page (Setting tab → 关于我们) — its links, update check, privacy red dot and the hidden version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Builds the web page from the launched intent and reads its title, which shows that the
     * intent carries which page to open.
     */
    private static String pageTitle(Intent intent) {
        Activity page = Robolectric.buildActivity(NetWebActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void aboutLinksOpenTheirScreensAndThePrivacyDotClearsOnceRead() {
        // A stored PrivacyPolicy value that the app treats as unread makes the main screen's red
        // dot visible, as the next assert checks.
        PreferenceUtil.put("PrivacyPolicy", "read an older policy");
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_point).getVisibility());
        click(main, R.id.lnTabSetting);
        click(main, R.id.cardAbout); // 关于我们
        // Robolectric records a launch without creating the activity, so the About page is built
        // here from the intent the settings card sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(AboutActivity.class)).setup().get();
        assertEquals(AppUtils.getAppName(), ((TextView) about.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_policy_red).getVisibility());

        View last = about.findViewById(R.id.flPrecautions); // the page scrolls to its last row
        // Passing immediate=true asks the scrolling parent to bring the row into view without the
        // smooth-scroll animation.
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        Rect shown = new Rect();
        // The row counts as reachable only when its visible rect is its full height, that is, not
        // clipped.
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());

        // The update check answers with the latest-version toast.
        click(about, R.id.flUpdate);
        assertEquals(main.getString(R.string.toast_latest_version), toast());
        click(about, R.id.flCallUs);
        started(CallUsActivity.class);
        click(about, R.id.flPrecautions);
        started(PrecautionsActivity.class);
        click(about, R.id.flTermsOfUse);
        Intent terms = started(NetWebActivity.class);
        // The terms and privacy links both open NetWebActivity; pageTitle later tells their
        // intents apart.
        click(about, R.id.flPrivacyPolicy);
        Intent privacy = started(NetWebActivity.class);
        // Opening the policy clears the About page's dot straight away.
        assertEquals(View.GONE, about.findViewById(R.id.iv_policy_red).getVisibility());

        // Runs MainActivity through onPause and onResume so that its dot reflects the value
        // written when the policy was opened.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.red_point).getVisibility());
        assertEquals(main.getString(R.string.terms_of_use), pageTitle(terms));
        assertEquals(main.getString(R.string.privacy_policy), pageTitle(privacy));
    }

    @Test
    public void versionShowsAfterFiveQuickTapGapsAndASlowTapStartsOver() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View layout = about.findViewById(R.id.ll_about), version = about.findViewById(R.id.tvVersion);
        // Five taps make only four quick gaps, so the version stays hidden.
        for (int i = 0; i < 5; i++) layout.performClick();
        assertEquals(View.INVISIBLE, version.getVisibility());
        Thread.sleep(450); // the rule reads the wall clock: a gap of 400 ms or more starts over
        // The slow gap before the first of these taps restarts the count, so these taps again make
        // only four quick gaps.
        for (int i = 0; i < 5; i++) layout.performClick();
        assertEquals(View.INVISIBLE, version.getVisibility());
        // This sixth tap makes the fifth quick gap in a row, which reveals the version.
        layout.performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        // The label only has to contain the version name.
        assertTrue(((TextView) version).getText().toString().contains(AppUtils.getAppVersionName()));
    }
}
