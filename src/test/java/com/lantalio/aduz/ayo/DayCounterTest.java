/*
 * Robolectric tests of the day-counter feature: the time tab's list, the add and edit form, the
 * entry detail screen and the theme chooser. Entries are written straight into the default Realm
 * through DataDB.saveMessage and read back through DataDB queries. Screens are driven with DayUi
 * helpers that fetch the launched activity, the open AnyLayer layer and the last toast. Calendar
 * reminders are checked against a calendar provider that Robolectric registers, with calendar
 * permissions granted. Most dates are relative to today so the expectations hold on any run day,
 * and tearDown closes what DayUi opened.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.DayUi.layer;
import static com.lantalio.aduz.ayo.DayUi.tap;
import static com.lantalio.aduz.ayo.DayUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantalio.aduz.ayo.util.CalendarReminderUtils;
import com.lantalio.aduz.ayo.util.DataDB;
import com.lantalio.aduz.ayo.util.LunarCalendar;

import io.realm.Realm;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.CalendarProvider;

@RunWith(RobolectricTestRunner.class)
public class DayCounterTest {

    @After
    public void tearDown() {
        DayUi.closeAll();
    }

    /**
     * The application context, used for colours, strings and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Entries saved through this Realm are the ones the screens then query.
     */
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * The current year as text; it fills the year field that the time tab uses to pick this year's
     * entries.
     */
    private final String year = String.valueOf(LocalDate.now().getYear());

    /** "yyyy.MM.dd" n days from today. */
    private static String day(int n) {
        // Zero-padded month and day match the stored time format, unlike the unpadded yyyy.M.d the
        // screens show.
        return LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    /**
     * Passing todayYear as false keeps an entry out of the time-tab list, as the first test shows.
     */
    private DataDB save(String name, String time, String remind, int color, int theme, String year, boolean todayYear)
            throws InterruptedException {
        Thread.sleep(2); // entries are told apart by their creation millisecond
        // The note is always "备注" followed by the name, which later assertions rely on;
        // saveMessage takes theme before colour, the reverse of save's order.
        DataDB.saveMessage(realm, name, time, remind, "备注" + name, theme, color, false, todayYear, year);
        // Finds the saved row by name, so names must be unique within a test.
        return realm.where(DataDB.class).equalTo("name", name).findFirst();
    }

    private void calendarAllowed() {
        // Registers a calendar content provider so reminder writes and reads have somewhere to go.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Granting both permissions keeps the reminder code from stopping at a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    private static long seconds(int year, int month, int day, int hour) {
        // GregorianCalendar months are zero-based, hence month - 1; dividing by 1000 gives epoch
        // seconds in the default time zone, the unit that DayUi.calendar entries carry.
        return new GregorianCalendar(year, month - 1, day, hour, 0).getTimeInMillis() / 1000;
    }

    private MainActivity timeTab() {
        MainActivity main = DayUi.main();
        tap(main.findViewById(R.id.lnTabTime));
        return main;
    }

    private AddMessageActivity addScreen(MainActivity main) {
        tap(main.findViewById(R.id.ivAdd));
        // ivAdd opens the add form.
        return DayUi.next(AddMessageActivity.class);
    }

    /** This year's entries in time order with days before/after, years past 365 days; a tap opens the detail. */
    @Test
    public void timeTabListsThisYearsEntries() throws Exception {
        // Only three of these five entries should be listed: the one with last year's year field
        // and the one with todayYear false are left out.
        save("四百天后", day(400), "无", 0, 0, year, true);
        save("十天前", day(-10), "无", 3, 0, year, true);
        save("今天", day(0), "无", 0, 0, year, true);
        save("去年的", day(1), "无", 0, 0, String.valueOf(Integer.parseInt(year) - 1), true);
        save("不逐年", day(1), "无", 0, 0, year, false);
        MainActivity main = timeTab();
        assertEquals(year + "年的日子", text(main, R.id.tvTitle));
        RecyclerView list = main.findViewById(R.id.rvMessageItem);
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        // Rows are sorted by date with the earliest first, whatever the save order.
        assertEquals("十天前", text(first, R.id.tvTitle));
        assertEquals(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("yyyy.M.d")), text(first, R.id.tvDate));
        // A past entry shows the days passed in the same red that colour index 3 paints.
        assertEquals("已经10天", text(first, R.id.tvDateBefore));
        assertEquals(ContextCompat.getColor(app, R.color.color_d24d57_100),
                ((TextView) first.findViewById(R.id.tvDateBefore)).getCurrentTextColor());
        assertEquals("今天发生", text(list.getChildAt(1), R.id.tvDateBefore));
        // 400 days ahead is more than 365, so it shows as 1 year.
        assertEquals("还有1年", text(list.getChildAt(2), R.id.tvDateBefore));

        // Tapping the third row, the 400-day entry, opens its detail.
        tap(list.getChildAt(2));
        assertEquals("四百天后", text(DayUi.next(MessageDetailActivity.class), R.id.tv_name));
    }

    /** Empty name/date refused, note, colour, date wheels; saved as type 0, reminders rebuilt, list refreshed. */
    @Test
    public void addEntrySavesRebuildsRemindersAndRefreshesTheList() throws Exception {
        calendarAllowed();
        // A future entry with a day-before reminder and a stale calendar event let the test check
        // that saving rebuilds the reminders from scratch.
        save("旅行", "2099.05.10", "前一天", 0, 0, year, true);
        CalendarReminderUtils.addCalendarEvent(app, app.getString(R.string.app_name), "旧提醒", 0, 0);
        MainActivity main = timeTab();
        AddMessageActivity add = addScreen(main);

        // Save checks the name first and then the date, one toast at a time.
        tap(add.findViewById(R.id.ivSave));
        assertEquals("请输入事件名称！", DayUi.toast());
        ((EditText) add.findViewById(R.id.etName)).setText("生日");
        tap(add.findViewById(R.id.ivSave));
        assertEquals("请输入事件发生时间！", DayUi.toast());

        // The note layer copies its text into the form when saved.
        tap(add.findViewById(R.id.rlNote));
        ((EditText) layer(add).findViewById(R.id.et_note)).setText("买蛋糕");
        tap(layer(add).findViewById(R.id.tv_save));
        assertEquals("买蛋糕", text(add, R.id.tvNote));
        // The fourth swatch is colour index 3, which is later stored as 3 and painted as the
        // background.
        tap(((RecyclerView) add.findViewById(R.id.recyclerView)).getChildAt(3));
        assertEquals(ContextCompat.getColor(app, R.color.color_d24d57_100),
                ((ColorDrawable) add.findViewById(R.id.lnMainBackground).getBackground()).getColor());
        tap(add.findViewById(R.id.rlSelectTime));
        // Saving the date layer without spinning keeps its default, today.
        tap(layer(add).findViewById(R.id.tv_save));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.M.d")), text(add, R.id.tvDate));
        tap(add.findViewById(R.id.rlRemind));
        // A reminder is refused for a date that is today or earlier.
        assertEquals("过去/今天事件无法设置事件提醒！", DayUi.toast());

        tap(add.findViewById(R.id.ivSave));
        // A valid save finishes the form.
        assertTrue(add.isFinishing());
        DataDB saved = realm.where(DataDB.class).equalTo("type", 0).equalTo("name", "生日").findFirst();
        assertEquals(day(0), saved.getTime());
        assertEquals("买蛋糕", saved.getNote());
        assertEquals(3, saved.getColor());
        // The refused reminder leaves the default "无".
        assertEquals("无", saved.getTimeRemind());
        // Both yearly entries from this year now count.
        assertEquals(2, DataDB.getAllDateTodayYear(realm).size());
        // Each calendar event reads "title:description@start seconds"; the day-before reminder
        // starts at midnight of the day before, the stale event is gone, and the new entry adds
        // none.
        String expected = "旅行:备注旅行@" + seconds(2099, 5, 9, 0);
        // The rebuild is polled for with DayUi.until, then asserted again so that a failure names
        // the difference.
        DayUi.until(() -> DayUi.calendar(false).equals(List.of(expected)) && DayUi.calendar(true).size() == 1);
        assertEquals(List.of(expected), DayUi.calendar(false));
        assertEquals(List.of("0"), DayUi.calendar(true)); // its alert, at the event's start
        // The time tab's list already shows the new entry once the form has closed.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvMessageItem)).getChildCount());
    }

    /** The detail of a past entry (days passed, no reminder) and its deletion through the dialog. */
    @Test
    public void entryDetailShowsAndDeletes() throws Exception {
        DataDB entry = save("毕业", day(-10), "无", 2, 0, year, true);
        save("留下", day(3), "无", 0, 0, year, true);
        // The detail screen looks up its entry by the creation time passed as "create_date".
        MessageDetailActivity detail = DayUi.open(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class).putExtra("create_date", entry.getCreate_date()));
        assertEquals("毕业", text(detail, R.id.tv_name));
        assertEquals(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("yyyy.M.d")), text(detail, R.id.tv_time));
        // A past entry shows the past label and the days since it.
        assertEquals("已经过去", text(detail, R.id.tv_after_or_before));
        assertEquals("10", text(detail, R.id.tv_day_distance));
        assertEquals("备注毕业", text(detail, R.id.tv_note));
        // With the reminder set to "无", the reminder line is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_remind).getVisibility());

        tap(detail.findViewById(R.id.iv_delete));
        // Confirming in the delete layer removes the entry and closes the detail screen.
        tap(layer(detail).findViewById(R.id.tv_delete));
        assertTrue(detail.isFinishing());
        // Only the other entry remains.
        assertEquals(1, DataDB.getAllDate(realm).size());
        assertEquals("留下", DataDB.getAllDate(realm).first().getName());
    }

    /** A future entry's detail, edit → the form filled, a reminder chosen, updated in place. */
    @Test
    public void entryEditSetsReminderAndUpdatesInPlace() throws Exception {
        calendarAllowed();
        // The theme is a real mipmap resource here so the detail background can be compared with
        // it.
        DataDB entry = save("旅行", "2099.05.10", "前一天", 0, R.mipmap.icon_0_1, year, true);
        MessageDetailActivity detail = DayUi.open(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class).putExtra("create_date", entry.getCreate_date()));
        assertEquals("还剩", text(detail, R.id.tv_after_or_before));
        // Remaining days are counted from today with java.time so the expectation holds on any run
        // day.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2099, 5, 10))),
                text(detail, R.id.tv_day_distance));
        assertEquals("前一天", text(detail, R.id.tv_remind));
        assertEquals(R.mipmap.icon_0_1, shadowOf(detail.findViewById(R.id.csl_main).getBackground()).getCreatedFromResId());

        // Edit closes the detail and opens the form filled from the entry.
        tap(detail.findViewById(R.id.tv_edit));
        assertTrue(detail.isFinishing());
        AddMessageActivity edit = DayUi.next(AddMessageActivity.class);
        assertEquals("旅行", text(edit, R.id.etName));
        // The form shows the date unpadded.
        assertEquals("2099.5.10", text(edit, R.id.tvDate));
        assertEquals("备注旅行", text(edit, R.id.tvNote));
        tap(edit.findViewById(R.id.rlRemind));
        // Index 0 of the reminder wheel is the three-days-before option, as the toast confirms.
        DayUi.spin(layer(edit).findViewById(R.id.wheelpicker_remind), 0);
        tap(layer(edit).findViewById(R.id.tv_save));
        assertEquals("提醒时间为：前三天", DayUi.toast());
        ((EditText) edit.findViewById(R.id.etName)).setText("出国旅行");
        // Saving updates the same row instead of adding one: there is still one entry, and it
        // keeps its theme.
        tap(edit.findViewById(R.id.ivSave));

        assertEquals(1, DataDB.getAllDate(realm).size());
        DataDB updated = DataDB.getAllDate(realm).first();
        assertEquals("出国旅行", updated.getName());
        assertEquals("前三天", updated.getTimeRemind());
        assertEquals(R.mipmap.icon_0_1, updated.getTheme());
        // The rebuilt reminder starts at midnight three days before the event.
        String expected = "出国旅行:备注旅行@" + seconds(2099, 5, 7, 0);
        DayUi.until(() -> DayUi.calendar(false).equals(List.of(expected)));
        assertEquals(List.of(expected), DayUi.calendar(false));
    }

    /** Editing: the day wheel follows the entry's month (28 days), and a theme chosen now is saved. */
    @Test
    public void editKeepsTheMonthsDaysAndSavesANewTheme() throws Exception {
        // A February entry that is not yearly, so the date wheel's day range depends on that
        // month.
        DataDB entry = save("考试", "2099.02.10", "无", 0, R.mipmap.icon_0_1, "2099", false);
        MessageDetailActivity detail = DayUi.open(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class).putExtra("create_date", entry.getCreate_date()));
        tap(detail.findViewById(R.id.tv_edit));
        AddMessageActivity edit = DayUi.next(AddMessageActivity.class);
        tap(edit.findViewById(R.id.rlSelectTime));
        // Spinning the day wheel to index 30 still gives the 28th, which shows the wheel only
        // holds the days the month has.
        DayUi.spin(layer(edit).findViewById(R.id.whellpicker_threed), 30);
        tap(layer(edit).findViewById(R.id.tv_save));
        assertEquals("2099.2.28", text(edit, R.id.tvDate));

        tap(edit.findViewById(R.id.tvAddTheme));
        ChooseThemeActivity themes = DayUi.next(ChooseThemeActivity.class);
        tap(((RecyclerView) themes.findViewById(R.id.rvTitle)).getChildAt(2));
        // A theme used during editing replaces the stored theme on save.
        tap(themes.findViewById(R.id.tvUseImmediately));
        tap(edit.findViewById(R.id.ivSave));
        DataDB updated = DataDB.getAllDate(realm).first();
        // The time is stored zero-padded.
        assertEquals("2099.02.28", updated.getTime());
        assertEquals(R.mipmap.icon_3_1, updated.getTheme());
    }

    /** The 端午节 template dates the entry on this year's 农历五月初五. */
    @Test
    public void festivalTemplateTakesThisYearsDate() throws Exception {
        AddMessageActivity add = addScreen(timeTab());
        tap(add.findViewById(R.id.tvAddTheme));
        ChooseThemeActivity themes = DayUi.next(ChooseThemeActivity.class);
        ((ViewPager) ((ViewGroup) themes.findViewById(R.id.bannerView)).getChildAt(0)).setCurrentItem(1);
        DayUi.idle();
        assertEquals("端午节", themes.tvTitle.getText().toString());
        tap(themes.findViewById(R.id.tvUseImmediately));
        // LunarCalendar converts lunar month 5, day 5 of this year, with false for a non-leap
        // month, into solar year, month and day.
        int[] day = LunarCalendar.lunarToSolar(Integer.parseInt(year), 5, 5, false);
        // The form shows that date unpadded and joined by dots.
        assertEquals(day[0] + "." + day[1] + "." + day[2], text(add, R.id.tvDate));
    }

    /** Choosing a theme: a category, a page with its dot, use → name, tips and theme back in the form (event 2), then saved. */
    @Test
    public void chosenThemeFillsTheForm() throws Exception {
        AddMessageActivity add = addScreen(timeTab());
        tap(add.findViewById(R.id.tvAddTheme));
        ChooseThemeActivity themes = DayUi.next(ChooseThemeActivity.class);
        // The chooser opens on the first template of the first category.
        assertEquals("元旦", themes.tvTitle.getText().toString());
        // Tapping the third category shows its first template.
        tap(((RecyclerView) themes.findViewById(R.id.rvTitle)).getChildAt(2));
        assertEquals("我的生日", themes.tvTitle.getText().toString());
        View category = ((RecyclerView) themes.findViewById(R.id.rvTitle)).getChildAt(2).findViewById(R.id.tvTitle);
        Rect shown = new Rect(); // the name shows whole
        // The category name's visible rect must be as wide as the view, meaning it is not clipped.
        assertTrue(category.getGlobalVisibleRect(shown) && shown.width() == category.getWidth());
        ViewGroup banner = themes.findViewById(R.id.bannerView);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(2);
        DayUi.idle();
        assertEquals("妈妈生日", themes.tvTitle.getText().toString());
        ViewGroup dots = themes.findViewById(R.id.lnPoint);
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Using the template closes the chooser and fills the form's name and note from it.
        tap(themes.findViewById(R.id.tvUseImmediately));
        assertTrue(themes.isFinishing());
        assertEquals("妈妈生日", text(add, R.id.etName));
        assertEquals("陪妈妈去逛街买礼物呀", text(add, R.id.tvNote));
        // The form then opens its date layer so the user can pick the day.
        assertEquals("选择日期", text(layer(add), R.id.tv_dialog_title));
        tap(layer(add).findViewById(R.id.tv_save));
        tap(add.findViewById(R.id.ivSave));
        // The only saved entry carries the chosen template's name and theme.
        DataDB saved = DataDB.getAllDate(realm).first();
        assertEquals("妈妈生日", saved.getName());
        assertEquals(R.mipmap.icon_3_3, saved.getTheme());
    }
}
