/*
 * Opens the Setting tab and clicks each card in turn, taking exactly one started intent after each
 * click. The next assertion therefore sees only the intent of the following click.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.Screens.click;
import static com.lantalio.aduz.ayo.Screens.main;
import static com.lantalio.aduz.ayo.Screens.next;
import static com.lantalio.aduz.ayo.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bafenyi.zh.bafenyilib.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SettingFragment in MainActivity's Setting tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingCardsStartScoreShareFeedbackMoreAppsAndAbout() {
        MainActivity main = main().get();
        // The cards exist in the activity only after the tab has switched to SettingFragment.
        click(main, R.id.lnTabSetting);
        String pkg = main.getPackageName();

        click(main, R.id.cardScore);
        // Score opens this package's store listing with ACTION_VIEW.
        Intent score = next();
        assertEquals(Intent.ACTION_VIEW, score.getAction());
        assertEquals("market://details?id=" + pkg, score.getDataString());
        click(main, R.id.cardShare);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser, so the text with the package name sits on the inner
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(pkg));
        click(main, R.id.cardFeedback);
        // Feedback and more apps both start WebActivity, and only the title extra tells them
        // apart.
        assertEquals("意见反馈", started(WebActivity.class).getStringExtra(WebActivity.EXTRA_TITLE));
        click(main, R.id.cardMoreApp);
        assertEquals("更多应用", started(WebActivity.class).getStringExtra(WebActivity.EXTRA_TITLE));

        click(main, R.id.cardAbout);
        started(AboutActivity.class);
    }
}
