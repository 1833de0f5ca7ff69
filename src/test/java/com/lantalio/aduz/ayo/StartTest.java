/*
 * Starts SplashActivity and checks where it leads. Agreeing to the notice stores the app version
 * under "app_version", so a later start skips the notice. Refusing finishes the splash screen with
 * nothing started. The notice appears exactly once, whichever of the two init callbacks runs last.
 * The third test uses reflection to pull the posted callbacks out of the main queue so it can fix
 * their order. awaitStart polls because part of the start work runs off the main thread.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting the app, and SplashActivity's rules: refusing the notice, the two init callbacks in either order. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        // The package manager's launcher intent, the same one a home screen would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 100 ms of looper time lets the init callbacks posted during setup run, so the notice or
        // the next step is in place.
        idle(100);
        return splash;
    }

    /** Runs the looper (and the OAID worker) until an activity is started, at most 20 s of splash time. */
    private Intent awaitStart() throws InterruptedException {
        Intent next = null;
        // The loop makes up to 100 rounds of 200 ms of looper time, 20 s in all. The 10 ms real
        // sleep gives a worker thread time to post its result. It returns null if nothing starts
        // in that time.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(200);
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void agreeingReachesMainAndStoresTheVersionSoTheNextStartSkipsTheNotice() throws Exception {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvAgree).performClick();
        // The version is stored at the click itself, before MainActivity starts.
        assertEquals(AppUtils.getAppVersionName(), PreferenceUtil.getString("app_version", ""));
        assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = launch();
        // On the second launch the stored version matches, so no notice view is inflated.
        assertNull(again.findViewById(R.id.tvAgree));
        assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusingTheNoticeClosesTheApp() throws Exception {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tvRefuse).performClick();
        assertTrue(splash.isFinishing());
        // This waits the full 20 s and expects no activity to be started.
        assertNull(awaitStart());
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }

    @Test
    public void theNoticeShowsOnceWhicheverInitCallbackArrivesSecond() throws Exception {
        for (boolean paramsFirst : new boolean[]{true, false}) {
            // create() alone leaves the init callbacks queued, so they can be taken out before
            // they run.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(app, SplashActivity.class)).create().get();
            Runnable params = takePosted("CommonUtil"), city = takePosted("BFYMethod");
            (paramsFirst ? params : city).run();
            idle(0);
            // One callback alone is not enough to show the notice.
            assertNull(splash.findViewById(R.id.tvAgree));
            (paramsFirst ? city : params).run();
            idle(0);
            // count searches the whole decor view, so a notice added twice would give 2.
            assertEquals(1, count(splash.getWindow().getDecorView(), R.id.tvAgree));
            splash.findViewById(R.id.tvAgree).performClick();
            assertEquals(MainActivity.class.getName(), awaitStart().getComponent().getClassName());
            // A second poll that finds nothing proves MainActivity was started only once.
            assertNull(awaitStart());
            // The stored version is cleared so that the next round shows the notice again.
            PreferenceUtil.put("app_version", "");
        }
    }

    /** Takes the pending main-thread callback that the named class posted out of the queue, to run it by hand. */
    private static Runnable takePosted(String poster) throws Exception {
        // MessageQueue keeps pending messages as a linked list: mMessages is its head and
        // Message.next links the rest.
        Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            Runnable callback = m.getCallback();
            // The leading dot and the trailing $ match only callbacks whose class is nested in the
            // named class, such as x.CommonUtil$1, and not those of a class that merely ends with
            // that name.
            if (callback != null && callback.getClass().getName().contains("." + poster + "$")) {
                // Removing the callback from its handler keeps the looper from running it again,
                // so the caller's run() is its only run.
                m.getTarget().removeCallbacks(callback);
                return callback;
            }
        }
        throw new AssertionError("nothing posted by " + poster);
    }

    private static int count(View view, int id) {
        // Counts this view and every descendant with the given id, depth first.
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }
}
