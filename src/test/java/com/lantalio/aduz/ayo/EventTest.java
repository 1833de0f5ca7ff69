/*
 * Drives MainActivity, CreateActivity, BackgroundActivity and DetailActivity under Robolectric,
 * with the test CalendarProvider registered and calendar permissions granted before each test.
 * Actions click views and then idle the main looper; started screens are taken from the
 * application's queue and opened with their intent, and results are handed back through
 * receiveResult. Stored MonoResult rows come from the default Realm, calendar rows from the
 * provider. Opened controllers are kept per test and destroyed in tearDown.
 */
package com.lantalio.aduz.ayo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.TimeUtils;
import com.itheima.wheelpicker.WheelPicker;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.fragment.HistoryFragment;
import com.lantalio.aduz.ayo.util.CommonUtil;

import io.realm.Realm;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.CalendarProvider;

/** Events: create one through the ad tasks, the history (all and one day), the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Per test instance, so tearDown destroys only the screens this test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // With both granted, the reminder path goes on without a system prompt; the reminder test
        // denies them again itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        // Runs the work the screen posts during startup before the test touches it.
        idle();
        return c.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    Intent next() {
        // Takes the next started intent off the queue, or gives null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The time dialog (DatePickDialog): hour and minute wheels, then 确定. */
    static void pickTime(int hour, int minute) {
        // The dialog's layout is used by position: child 1 holds the hour and minute wheels, and
        // child 2 of child 0 is the confirm button. A wheel position equals its value, so
        // pickTime(21, 30) gives "21:30".
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((WheelPicker) wheels.getChildAt(0)).setSelectedItemPosition(hour);
        ((WheelPicker) wheels.getChildAt(1)).setSelectedItemPosition(minute);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    /** The Mono tab's save; isFastClick's window is wall-clock time. */
    static void tapSave(MainActivity main) throws InterruptedException {
        // 510 ms clears a 500 ms window with a margin; idling the looper does not move this clock.
        Thread.sleep(510);
        click(main, R.id.tvCreateMono);
    }

    /** The ad tasks: three reward videos, then the unlock dialog's 开始使用. */
    static void runTasks(Activity a) {
        click(a, R.id.tvStartTask);
        click(a, R.id.tvStartTwoTask);
        click(a, R.id.tvStartLastTask);
        click(a, R.id.tvStartDetect);
    }

    static List<MonoResult> stored() {
        // A live query on the default Realm of the test thread, so it sees rows committed since.
        return Realm.getDefaultInstance().where(MonoResult.class).findAll();
    }

    @Test
    public void createEvent() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // An empty event field is refused with toast_event_empty.
        tapSave(main);
        assertEquals(app.getString(R.string.toast_event_empty), toast());

        ((EditText) main.findViewById(R.id.etEvent)).setText(" 生日 ");
        click(main, R.id.barSwitch);
        click(main, R.id.tvAgree); // the calendar explanation; permission is granted
        click(main, R.id.flNoticeTime);
        click(main, R.id.tvPreviousThirty);
        click(main, R.id.tvEventTime);
        pickTime(21, 30);
        click(main, R.id.ivBackground);
        Intent bg = next();
        BackgroundActivity background = open(BackgroundActivity.class, bg);
        ((RecyclerView) background.findViewById(R.id.rvBackground)).getChildAt(1).performClick();
        // Hands BackgroundActivity's result back to main as if it returned; the tapped item 1
        // becomes backgroundPosition 1.
        shadowOf(main).receiveResult(bg, shadowOf(background).getResultCode(), shadowOf(background).getResultIntent());
        tapSave(main);
        assertTrue(stored().isEmpty()); // waits for the tasks
        runTasks(main);

        MonoResult r = stored().get(0);
        assertEquals(1, stored().size());
        assertEquals("生日", r.event);
        // No date was picked, so the event takes today's date in yyyy.MM.dd form.
        assertEquals(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy.MM.dd"), r.date);
        assertEquals("21:30", r.time);
        // selectTime is derived from the stored date and time together.
        assertEquals(TimeUtils.string2Millis(r.date + " 21:30", "yyyy.MM.dd HH:mm"), r.selectTime);
        assertTrue(r.isNotice);
        assertEquals(30, r.noticeTime);
        assertEquals("提前30分钟", r.noticeTimeStr);
        assertEquals(1, r.backgroundPosition);
        // After saving, main switches its content to the history.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HistoryFragment);

        // The reminder written on a worker thread: the event at the chosen minute, alerting 30 minutes before.
        Cursor events = null;
        // Polls for up to 50 × 100 ms for the event titled with the app's name and the event text.
        for (int i = 0; i < 50 && (events == null || events.getCount() == 0); i++) {
            Thread.sleep(100);
            events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                    CalendarContract.Events.TITLE + " = ?", new String[]{app.getString(R.string.app_name) + "生日"}, null);
        }
        assertTrue(events.moveToFirst());
        // Compared at minute precision, the precision of the time dialog.
        assertEquals(r.selectTime / 60000, events.getLong(events.getColumnIndex(CalendarContract.Events.DTSTART)) / 60000);
        Cursor reminders = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null,
                CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{events.getString(events.getColumnIndex("_id"))}, null);
        assertTrue(reminders.moveToFirst());
        assertEquals(30, reminders.getInt(reminders.getColumnIndex(CalendarContract.Reminders.MINUTES)));

        // The same event, date and time again (from the history's 新建事件): refused, nothing stored.
        click(main, R.id.tvAddEvent);
        CreateActivity create = open(CreateActivity.class, next());
        ((EditText) create.findViewById(R.id.etEvent)).setText("生日");
        click(create, R.id.tvEventTime);
        pickTime(21, 30);
        click(create, R.id.ivSure);
        // Same event, date and time as a stored one is rejected with toast_exist_event.
        assertEquals(app.getString(R.string.toast_exist_event), toast());
        assertEquals(1, stored().size());
        assertFalse(create.isFinishing()); // the input stays to be changed
    }

    @Test
    public void reminderAndSaveWithoutCalendarPermission() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainActivity main = open(MainActivity.class, null);
        String refused = app.getString(R.string.permission3);
        Switch reminder = main.findViewById(R.id.barSwitch);
        // Switching on shows the notice row at once, along with the calendar explanation.
        click(main, R.id.barSwitch);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flNoticeTime).getVisibility());
        click(main, R.id.tvRefuse); // the explanation refused
        assertFalse(reminder.isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.flNoticeTime).getVisibility());
        assertEquals(refused, toast());
        // Cleared so the next assertion sees a toast raised by the second switch and not the first
        // one again.
        ShadowToast.reset();
        click(main, R.id.barSwitch); // no second explanation: switched back off
        assertFalse(reminder.isChecked());
        assertEquals(refused, toast());

        ((EditText) main.findViewById(R.id.etEvent)).setText("生日");
        tapSave(main);
        click(main, R.id.tvRefuse); // the save's explanation refused
        tapSave(main);
        // On the second save neither the explanation nor the ad tasks appear; only the refusal
        // toast does.
        assertNull(main.findViewById(R.id.tvAgree));
        assertNull(main.findViewById(R.id.tvStartTask));
        assertEquals(refused, toast());
        assertTrue(stored().isEmpty());
    }

    void seed(String event, String date, String time) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            MonoResult m = realm.createObject(MonoResult.class);
            m.event = event;
            m.date = date;
            m.time = time;
            // nanoTime gives each seeded row its own creation stamp.
            m.createTime = System.nanoTime();
            m.selectTime = TimeUtils.string2Millis(date + " " + time, "yyyy.MM.dd HH:mm");
        });
    }

    @Test
    public void historyOfOneDay() {
        seed("开学", "2021.03.05", "08:00");
        seed("春游", "2021.03.15", "09:00");
        MainActivity main = open(MainActivity.class, null);
        // Both seeded rows show in the full history.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvHistory)).getAdapter().getItemCount());

        // An unpadded day, 2021.03.5, still selects the 2021.03.05 event.
        main.changeToHistory("2021.03.5");
        idle();
        RecyclerView list = main.findViewById(R.id.rvHistory);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("开学", ((TextView) list.getChildAt(0).findViewById(R.id.tvEvent)).getText().toString());
        // The row shows the date as MM.dd followed by the time.
        assertEquals("03.05 08:00", ((TextView) list.getChildAt(0).findViewById(R.id.tvEventDate)).getText().toString());
        // Expects the day count to end in 天, then two spaces and the status 未完成.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvStateTime)).getText().toString().endsWith("天  未完成"));

        list.getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("开学", detail.<MonoResult>getParcelableExtra("monoResult").event);
    }

    @Test
    public void eventDetail() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.etEvent)).setText("开会");
        tapSave(main);
        // The first save of this test shows the calendar explanation, which is accepted here.
        click(main, R.id.tvAgree); // the calendar explanation on the first save
        runTasks(main);
        // Set straight in the store, so the edit below can be checked to leave these fields as
        // they are.
        Realm.getDefaultInstance().executeTransaction(realm -> { // background 5, reminder 提前10分钟
            stored().get(0).backgroundPosition = 5;
            stored().get(0).isNotice = true;
            stored().get(0).noticeTimeStr = "提前10分钟";
            stored().get(0).noticeTime = 10;
        });
        ((RecyclerView) main.findViewById(R.id.rvHistory)).getChildAt(0).performClick();
        Intent intent = next();
        DetailActivity detail = open(DetailActivity.class, intent);
        MonoResult m = intent.getParcelableExtra("monoResult");
        // The expected number and unit come from the same helper, fed the event's selectTime and
        // the current time.
        String[] gap = CommonUtil.getTimeExpend(m.selectTime, System.currentTimeMillis());
        assertEquals(gap[0], text(detail, R.id.tvTimeExpend));
        assertEquals(gap[1], text(detail, R.id.tvTimeUnit));
        LocalDate day = LocalDate.parse(m.date, DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        // ISO weekdays run from Monday = 1 to Sunday = 7, so index value - 1 picks 一 for Monday
        // and 日 for Sunday.
        assertEquals(m.date + " " + m.time + " 星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1),
                text(detail, R.id.tvEventDate));
        assertEquals("开会", text(detail, R.id.tvEvent));

        click(detail, R.id.ivAddEvent);
        Intent add = next();
        assertEquals(CreateActivity.class.getName(), add.getComponent().getClassName());
        // Adding from the detail screen opens an empty CreateActivity, with no event passed in.
        assertFalse(add.hasExtra("monoResult"));

        // more → 编辑: CreateActivity with the event, saved back as RESULT_OK, shown by the detail screen.
        click(detail, R.id.ivMore);
        click(detail, R.id.tvEditor);
        Intent edit = next();
        CreateActivity create = open(CreateActivity.class, edit);
        EditText et = create.findViewById(R.id.etEvent);
        assertEquals("开会", et.getText().toString());
        et.setText("开会改");
        click(create, R.id.tvEventTime);
        pickTime(23, 59);
        click(create, R.id.ivSure);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Passes the editor's result to the detail screen as the return from that edit.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertEquals("开会改", text(detail, R.id.tvEvent));
        // The first 16 characters are "yyyy.MM.dd HH:mm"; the weekday follows them.
        assertEquals(m.date + " 23:59", text(detail, R.id.tvEventDate).substring(0, 16));
        assertEquals(1, stored().size());
        assertEquals("开会改", stored().get(0).event);
        assertEquals("23:59", stored().get(0).time);
        assertEquals(5, stored().get(0).backgroundPosition); // untouched by the edit
        assertEquals(10, stored().get(0).noticeTime);
        String reminder = app.getString(R.string.app_name) + "开会改@" + stored().get(0).selectTime / 1000;
        // The reminder is written off the main thread, so the test waits for the edited start to
        // appear.
        DayUi.until(() -> DayUi.calendar(false).contains(reminder)); // the edited time gets its reminder
        assertTrue(DayUi.calendar(false).contains(reminder));

        // Edited again while the ad tasks are due: once they are done, the same event is updated.
        PreferenceUtil.put("cancelTextAd", false);
        click(detail, R.id.ivMore);
        click(detail, R.id.tvEditor);
        Intent again = next();
        CreateActivity second = open(CreateActivity.class, again);
        ((EditText) second.findViewById(R.id.etEvent)).setText("开会再改");
        click(second, R.id.ivSure);
        runTasks(second);
        assertTrue(second.isFinishing());
        shadowOf(detail).receiveResult(again, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertEquals("开会再改", text(detail, R.id.tvEvent));
        assertEquals(1, stored().size());
        assertEquals("开会再改", stored().get(0).event);

        // more → 删除: the edited event leaves the store and the screen closes.
        click(detail, R.id.ivMore);
        click(detail, R.id.tvDelete);
        assertTrue(stored().isEmpty());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void monoResultParcelRoundTrip() {
        MonoResult m = new MonoResult();
        m.createTime = 11L;
        m.date = "2021.03.05";
        m.time = "08:00";
        m.isNotice = true;
        m.noticeTimeStr = "提前5分钟";
        m.noticeTime = 5;
        m.backgroundPosition = 7;
        m.event = "开学";
        m.selectTime = 22L;
        m.state = 1;
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        p.setDataPosition(0);
        MonoResult r = MonoResult.CREATOR.createFromParcel(p);
        // Every field in one string, so a field read back in the wrong order shows up as a
        // mismatch.
        assertEquals("11 2021.03.05 08:00 true 提前5分钟 5 7 开学 22 1",
                r.createTime + " " + r.date + " " + r.time + " " + r.isNotice + " "
                        + r.noticeTimeStr + " " + r.noticeTime + " " + r.backgroundPosition + " "
                        + r.event + " " + r.selectTime + " " + r.state);
        // Nothing is left unread, so the read took exactly what writeToParcel wrote.
        assertEquals(0, p.dataAvail());
    }
}
