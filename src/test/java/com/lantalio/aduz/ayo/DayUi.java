/*
 * Shared steps for the Robolectric tests: each UI action runs the main looper for 600 ms, taps
 * clear the app's double-click guard by reflection, and screens opened through open are kept in a
 * static list until closeAll destroys them. Wheels are driven with synthetic touches. until polls
 * for work done on other threads, event seeds a MonoResult row, and calendar reads rows back from
 * the calendar provider.
 */
package com.lantalio.aduz.ayo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itheima.wheelpicker.WheelPicker;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.fragment.BaseFragment;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Small helpers shared by the day-counter and calendar tests (not a test). */
final class DayUi {

    static void idle() {
        // Advances the main looper's clock by 600 ms and runs the tasks that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A user's tap: the app drops taps within 500 ms of the last one, so that window is cleared first. */
    static void tap(View v) {
        try {
            for (Class<?> c : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
                Field f = c.getDeclaredField("lastClickTime");
                f.setAccessible(true);
                // The fields are static, hence the null target; clearing them in both base classes
                // covers taps handled by an activity or by a fragment.
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            // If a field is renamed, the test fails here instead of taps being dropped without
            // notice.
            throw new AssertionError(e);
        }
        v.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The topmost AnyLayer (dialog sheet) over the activity's content. */
    static View layer(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Views added later sit above earlier ones, so the last child of content is the topmost.
        return content.getChildAt(content.getChildCount() - 1);
    }

    static String toast() {
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    /**
     * Static, so it is shared by every test in the process until closeAll empties it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Destroys the opened screens, so none stays subscribed to EventBus after the test. */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        // Cleared so that a later closeAll does not destroy these controllers a second time.
        OPENED.clear();
    }

    static MainActivity main() {
        return open(MainActivity.class, null);
    }

    /** Opens the activity the app started last, with its intent. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity also takes the intent off the queue, so each started screen is
        // seen only once; a different activity fails at once.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Drags the wheel until the item at pos is centred, lets go and lets it settle. */
    static void spin(WheelPicker wheel, int pos) {
        // Assumes 40 dp per item: moving from item 5 to item 2 at density 2 gives dy = 3 * 40 * 2
        // = 240 px.
        float dy = (wheel.getCurrentItemPosition() - pos) * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one x and are spread over a second of event time.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        idle();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 600 ms of looper time plus 20 ms of real sleep, about 2 s of wall
        // time; on timeout it just returns, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** An event (MonoResult) at 9:00 on the day. */
    static void event(int year, int month, int day) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        MonoResult e = realm.createObject(MonoResult.class);
        e.event = "开会";
        // Zero-padded, as in "2024.03.07", while selectTime is the same day at 09:00 with the
        // month made 0-based.
        e.date = String.format("%d.%02d.%02d", year, month, day);
        e.time = "09:00";
        e.selectTime = new GregorianCalendar(year, month - 1, day, 9, 0).getTimeInMillis();
        realm.commitTransaction();
    }

    /** The app calendar's events as "title@start", and their reminders' minutes. */
    static List<String> calendar(boolean reminders) {
        // Reads every row of Reminders or Events with no filter; event starts are turned into
        // seconds to match the seconds helper.
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                reminders ? CalendarContract.Reminders.CONTENT_URI : CalendarContract.Events.CONTENT_URI,
                reminders ? new String[]{CalendarContract.Reminders.MINUTES}
                        : new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null)) {
            while (c.moveToNext()) rows.add(reminders ? c.getString(0) : c.getString(0) + "@" + c.getLong(1) / 1000);
        }
        return rows;
    }
}
