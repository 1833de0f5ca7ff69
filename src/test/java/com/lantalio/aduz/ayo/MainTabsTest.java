/*
 * Checks MainActivity's bottom tabs through the Screens helpers. main() builds the activity,
 * click() taps a view, content() returns the fragment now shown, and toast() returns the latest
 * toast text. Each test starts from a fresh activity, so the Mono tab's choice depends only on
 * what the test itself puts into external storage or Realm.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.Screens.click;
import static com.lantalio.aduz.ayo.Screens.content;
import static com.lantalio.aduz.ayo.Screens.idle;
import static com.lantalio.aduz.ayo.Screens.main;
import static com.lantalio.aduz.ayo.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.fragment.CalendarFragment;
import com.lantalio.aduz.ayo.fragment.CreateFragment;
import com.lantalio.aduz.ayo.fragment.HistoryFragment;
import com.lantalio.aduz.ayo.fragment.SettingFragment;
import com.lantalio.aduz.ayo.fragment.TimeFragment;

import java.io.File;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's tabs and rules: back twice to exit, the Mono tab's create-or-history choice. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwapTheirFragmentAndHighlightTheirText() {
        MainActivity main = main().get();
        int on = ContextCompat.getColor(main, R.color.tv_FB4C58), off = ContextCompat.getColor(main, R.color.tv_c5);
        // Each row holds the tab's clickable layout, its label and the fragment class it must
        // show. The Mono row expects CreateFragment because nothing is recorded or stored yet.
        Object[][] tabs = {
                {R.id.lnTabTime, R.id.tvTabTime, TimeFragment.class},
                {R.id.lnTabCalendar, R.id.tvTabCalendar, CalendarFragment.class},
                {R.id.lnTabSetting, R.id.tvTabSetting, SettingFragment.class},
                {R.id.lnTabMono, R.id.tvTabMono, CreateFragment.class}};
        for (Object[] tab : tabs) {
            click(main, (int) tab[0]);
            assertEquals(tab[2], content(main).getClass());
            assertTrue(content(main).isResumed());
            for (Object[] other : tabs) {
                // Only the tab just clicked may use the highlight colour, and every other label
                // must be back to the grey one, which catches a tab that forgets to reset the
                // others.
                assertEquals(other == tab ? on : off, ((TextView) main.findViewById((int) other[1])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void backOnceWarnsAndTwiceWithinASecondExits() throws Exception {
        MainActivity main = main().get();
        String warning = main.getString(R.string.toast_exist_app);
        main.onBackPressed();
        // idle(0) runs the queued main-thread work so the toast is actually shown before it is
        // read.
        idle(0);
        assertEquals(warning, toast());
        Thread.sleep(1100); // the rule reads the wall clock
        main.onBackPressed();
        idle(0);
        // After the sleep, the second press falls outside the one-second window, so it counts as a
        // fresh first press: a second warning toast and no exit.
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This third press comes right after the second, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void monoTabCreatesWithoutEventsOrRecordingsElseShowsHistory() throws Exception {
        MainActivity main = main().get();
        assertEquals(CreateFragment.class, content(main).getClass());

        File recording = new File(Environment.getExternalStorageDirectory(), "备忘录速记/备忘录速记-录音/2020.01.01 10:00:00.mp3");
        // mkdirs returns false when the folder already exists, so this also requires the test to
        // start with no recordings folder.
        assertTrue(recording.getParentFile().mkdirs() && recording.createNewFile());
        // One file in the recordings folder is enough for the Mono tab to switch to history.
        click(main, R.id.lnTabMono);
        assertEquals(HistoryFragment.class, content(main).getClass());
        assertTrue(recording.delete());
        click(main, R.id.lnTabMono);
        assertEquals(CreateFragment.class, content(main).getClass());

        Realm realm = Realm.getDefaultInstance();
        // A single stored event also sends the Mono tab to history, with the recordings folder now
        // empty again.
        realm.executeTransaction(r -> {
            MonoResult event = r.createObject(MonoResult.class);
            event.event = "旅行";
            event.date = "2030.05.01";
            event.time = "08:00";
        });
        click(main, R.id.lnTabMono);
        assertEquals(HistoryFragment.class, content(main).getClass());
    }
}
