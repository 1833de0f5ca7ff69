/*
 * Checks, under Robolectric, the day arithmetic and gap formatting in CommonUtil, the calendar
 * entries AlarmUtil writes, the DataDB queries, LunarCalendar's month, day and holiday strings,
 * and DecorationUtil's index-to-resource mappings. Entries go through save into the default Realm
 * that the test instance holds, and alarm results are read back from the calendar provider through
 * DayUi.calendar. Expectations that depend on the run date are computed from LocalDate.now, so
 * they hold on any day.
 */
package com.lantalio.aduz.ayo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.util.AlarmUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataDB;
import com.lantalio.aduz.ayo.util.DecorationUtil;
import com.lantalio.aduz.ayo.util.LunarCalendar;

import io.realm.Realm;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.CalendarProvider;

/** The date, reminder, store, lunar and decoration rules that the day counter and events rest on. */
@RunWith(RobolectricTestRunner.class)
public class DayRulesTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets this default Realm,
     * shared by save and by every DataDB call in that test.
     */
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * Saved as the year column of entries meant to count as this year; dataDBQueries passes year -
     * 1 to make one that belongs to last year.
     */
    private final int year = LocalDate.now().getYear();

    /**
     * Unpadded on purpose: 2024-03-07 becomes "2024.3.7", the form the gap methods are fed here.
     */
    private static String dotted(LocalDate d) {
        return d.getYear() + "." + d.getMonthValue() + "." + d.getDayOfMonth();
    }

    /**
     * Midnight of the day in the default zone, so getDateBefore starts from the very start of that
     * day.
     */
    private static Date date(LocalDate d) {
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The remark is fixed as 备注, which is why the calendar titles in alarmUtilReminderTimes read
     * name:备注; the year is passed on as a string.
     */
    private void save(String name, String time, String remind, boolean lifetime, boolean todayYear, int year)
            throws InterruptedException {
        Thread.sleep(2); // entries are told apart by their creation millisecond
        DataDB.saveMessage(realm, name, time, remind, "备注", 0, 0, lifetime, todayYear, String.valueOf(year));
    }

    /**
     * Keeps the query's order, so the assertions check DataDB's ordering as well as which rows
     * come back.
     */
    private static List<String> names(List<DataDB> rows) {
        List<String> names = new ArrayList<>();
        for (DataDB row : rows) names.add(row.getName());
        return names;
    }

    @Test
    public void commonUtilDateRules() {
        // addMonthZero pads month and day to two digits and leaves padded input alone;
        // deleteMonthZero strips the padding again.
        assertEquals("2024.03.07", CommonUtil.addMonthZero("2024.3.7"));
        assertEquals("2024.12.25", CommonUtil.addMonthZero("2024.12.25"));
        assertEquals("2024.3.7", CommonUtil.deleteMonthZero("2024.03.07"));
        // The comparison is by date value, not by text: 2024.10.2 is later than 2024.9.30, and
        // padded and unpadded forms of one day are 等于.
        assertEquals("大于", CommonUtil.isDateOneBiggerDate("2024.10.2", "2024.9.30"));
        assertEquals("小于", CommonUtil.isDateOneBiggerDate("2023.12.31", "2024.01.01"));
        assertEquals("等于", CommonUtil.isDateOneBiggerDate("2024.3.7", "2024.03.07"));

        LocalDate today = LocalDate.now();
        // The one-argument form counts days from the date up to today: 10 days ago gives 10, and a
        // day 20 ahead gives -20.
        assertEquals(10, CommonUtil.getGapCount(dotted(today.minusDays(10))));
        assertEquals(-20, CommonUtil.getGapCount(dotted(today.plusDays(20))));
        // The two-argument form counts from the first date to the second: 2024.2.28 to 2024.3.1
        // passes leap day 29, giving 2, and going back a year across that leap day gives -366.
        assertEquals(2, CommonUtil.getGapCount("2024.2.28", "2024.3.1"));
        assertEquals(-366, CommonUtil.getGapCount("2024.3.31", "2023.3.31"));
        // Whole years only: exactly two years back gives 2, one day short of that gives 1; ahead,
        // two years and a day gives -2, and one day under two years gives -1.
        assertEquals(2, CommonUtil.getGapCountYear(dotted(today.minusYears(2))));
        assertEquals(1, CommonUtil.getGapCountYear(dotted(today.minusYears(2).plusDays(1))));
        assertEquals(-2, CommonUtil.getGapCountYear(dotted(today.plusYears(2).plusDays(1))));
        assertEquals(-1, CommonUtil.getGapCountYear(dotted(today.plusYears(2).minusDays(1))));
        // Subtracts days: 2024.3.1 minus 1 lands on leap day 2024.2.29, and a count of -3 moves
        // forward, so 2024.12.31 becomes 2025.1.3, unpadded.
        assertEquals("2024.2.29", CommonUtil.getDateBefore(date(LocalDate.of(2024, 3, 1)), 1));
        assertEquals("2025.1.3", CommonUtil.getDateBefore(date(LocalDate.of(2024, 12, 31)), -3));

        // A fixed instant in milliseconds keeps these four cases independent of the clock.
        long now = 1_700_000_000_000L, hour = 3_600_000L;
        // The largest whole unit wins and the rest is dropped: 53 hours ahead is 2 天 后, exactly 24
        // hours back is 1 天 前, 3 hours and a minute back is 3 小时 前, and 1 ms under an hour ahead
        // is 59 分钟 后.
        assertArrayEquals(new String[]{"2", "天", "后"}, CommonUtil.getTimeExpend(now + 53 * hour, now));
        assertArrayEquals(new String[]{"1", "天", "前"}, CommonUtil.getTimeExpend(now - 24 * hour, now));
        assertArrayEquals(new String[]{"3", "小时", "前"}, CommonUtil.getTimeExpend(now - 3 * hour - 60_000, now));
        assertArrayEquals(new String[]{"59", "分钟", "后"}, CommonUtil.getTimeExpend(now + hour - 1, now));
    }

    /** Calendar entries: 前三天/前一天 at midnight 3 days/1 day before, 距开始N小时 N hours before; events at their time with their notice minutes. */
    @Test
    public void alarmUtilReminderTimes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the test's CalendarProvider under the calendar authority, so AlarmUtil's
        // inserts land where DayUi.calendar can query them.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // The year 2099 keeps every expected reminder time far ahead of the run date.
        save("三天", "2099.05.10", "前三天", false, true, year);
        save("一天", "2099.05.10", "前一天", false, true, year);
        save("三小时", "2099.05.10", "距开始3小时", false, true, year);
        // Neither 无 nor an empty setting should yield a calendar entry, which is why only three
        // events are expected.
        save("不提醒", "2099.05.10", "无", false, true, year);
        save("空", "2099.05.10", "", false, true, year);
        // The Realm instance count before the call, so the test can check that notifyByAlarm gives
        // back every instance it opens.
        int open = Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration());
        AlarmUtil.notifyByAlarm(app);
        // Polls until the three alerts exist and the count is back to where it started.
        DayUi.until(() -> DayUi.calendar(true).size() == 3 // each event, then its alert at the start
                && Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration()) == open);
        assertEquals(open, Realm.getGlobalInstanceCount(Realm.getDefaultConfiguration())); // its Realm closed
        // Traced for 2099.5.10: 前三天 gives midnight of 5.7, 前一天 midnight of 5.9, and 距开始3小时 three
        // hours before midnight of 5.10, which is 21:00 on 5.9.
        assertEquals(new TreeSet<>(List.of("三天:备注@" + seconds(2099, 5, 7, 0, 0), "一天:备注@" + seconds(2099, 5, 9, 0, 0),
                "三小时:备注@" + seconds(2099, 5, 9, 21, 0))), new TreeSet<>(DayUi.calendar(false)));
        // Each of these alerts has 0 minutes, so it fires at the entry's own start.
        assertEquals(List.of("0", "0", "0"), DayUi.calendar(true));

        // The event path, once with a 10-minute notice and once with none.
        for (int minutes : new int[]{10, 0}) {
            MonoResult event = new MonoResult();
            event.event = "开会" + minutes;
            // GregorianCalendar months start at 0, so month 4 is May, matching the 2099-5-10 8:30
            // the assertion expects.
            event.selectTime = new GregorianCalendar(2099, 4, 10, 8, 30).getTimeInMillis();
            event.noticeTime = minutes;
            AlarmUtil.notifyByAlarm(app, event);
        }
        DayUi.until(() -> DayUi.calendar(true).size() == 5);
        // Event titles are the app's name followed by the event text, and each starts at its
        // selectTime.
        assertTrue(DayUi.calendar(false).containsAll(List.of(app.getString(R.string.app_name) + "开会10@" + seconds(2099, 5, 10, 8, 30),
                app.getString(R.string.app_name) + "开会0@" + seconds(2099, 5, 10, 8, 30))));
        // Sorted because the provider's row order is not relied on; the two new alerts carry 0 and
        // 10, each event's noticeTime.
        assertEquals(List.of("0", "0", "0", "0", "10"), DayUi.calendar(true).stream().sorted().collect(Collectors.toList()));
    }

    /**
     * Seconds since the epoch in the default zone, taking a 1-based month; DayUi.calendar divides
     * DTSTART by 1000 to match.
     */
    private static long seconds(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis() / 1000;
    }

    @Test
    public void dataDBQueries() throws Exception {
        // Arguments after the remark: the lifetime flag, the todayYear flag, and the year.
        save("十月", "2024.10.02", "无", true, false, 2024);
        save("九月", "2024.09.30", "无", false, false, 2024);
        save("今年", "2024.01.05", "无", false, true, year);
        save("今年不逐年", "2024.01.06", "无", false, false, year);
        save("去年", "2024.01.07", "无", false, true, year - 1);
        DataDB.saveOpenBackground(realm, 4, true);
        Thread.sleep(2);
        DataDB.saveFont(realm, 2, true);

        // All five messages, ordered by their date and not by save order, and without the
        // background and font rows.
        assertEquals(List.of("今年", "今年不逐年", "去年", "九月", "十月"), names(DataDB.getAllDate(realm)));
        // Needs both the todayYear flag and this year: 去年 has the flag but last year, and 今年不逐年
        // has this year but no flag.
        assertEquals(List.of("今年"), names(DataDB.getAllDateTodayYear(realm)));
        assertEquals(List.of("十月"), names(DataDB.getAllDateLifetime(realm)));
        // True for 2, the number just saved through saveFont, and false for 1, which nothing
        // saved.
        assertTrue(DataDB.isHave(realm, 2));
        assertFalse(DataDB.isHave(realm, 1));

        // The row's create_date is the key that the single-row lookups below take.
        DataDB background = DataDB.getOpenBackground(realm).first();
        assertEquals(4, background.getIsOpen());
        assertTrue(DataDB.getTheOpenBackground(realm, background.getCreate_date()).isCanUse());
        DataDB font = DataDB.getOpenFont(realm).first();
        assertEquals(2, DataDB.getTheMomentFont(realm, font.getCreate_date()).getFontNumber());
        // 今年 comes first because it has the earliest date.
        DataDB message = DataDB.getAllDate(realm).first();
        assertEquals("今年", DataDB.getTheMomentDate(realm, message.getCreate_date()).getName());
        // No message has this stamp: nothing matches and first() throws.
        assertThrows(IndexOutOfBoundsException.class, () -> DataDB.getTheMomentDate(realm, 0L));
    }

    @Test
    public void lunarCalendarHolidays() {
        // Each case pairs an ISO date with the expected month, day and holiday, comma-joined, with
        // an empty third part when there is none. 除夕 is the last day of the twelfth month, whether
        // that is 廿九 or 三十. The cases include three leap months, and 清明 falls on April 5 in 2023
        // and on April 4 in 2025.
        String[][] cases = {
                {"2025-01-29", "正月,初一,春节"}, {"2025-01-28", "腊月,廿九,除夕"}, {"2025-01-27", "腊月,廿八,"},
                {"2024-02-09", "腊月,三十,除夕"}, {"2024-02-08", "腊月,廿九,"}, {"2025-02-12", "正月,十五,元宵节"},
                {"2025-05-31", "五月,初五,端午节"}, {"2025-08-29", "七月,初七,七夕情人节"}, {"2025-10-06", "八月,十五,中秋节"},
                {"2025-10-29", "九月,初九,重阳节"}, {"2025-01-01", "腊月,初二,元旦节"}, {"2025-05-01", "四月,初四,劳动节"},
                {"2025-10-01", "八月,初十,国庆节"}, {"2025-04-04", "三月,初七,清明节"}, {"2025-04-05", "三月,初八,"},
                {"2023-04-05", "闰二月,十五,清明节"}, {"2023-04-04", "闰二月,十四,"}, {"2025-07-31", "闰六月,初七,"},
                {"2009-06-27", "闰五月,初五,"}, {"2027-02-06", "正月,初一,春节"}, {"2030-02-03", "正月,初一,春节"},
        };
        for (String[] c : cases) {
            LocalDate d = LocalDate.parse(c[0]);
            // The date is the failure message, so a wrong case names itself.
            assertEquals(c[0], c[1], String.join(",",
                    new LunarCalendar().getLunarString(d.getYear(), d.getMonthValue(), d.getDayOfMonth())));
        }
    }

    @Test
    public void decorationUtilMappings() {
        // Indexes 0 to 11, each checked by mapping it to an image and that image back to its name.
        String[] images = {"温柔岁月", "遇见生活", "甜蜜爱恋", "浪漫初雪", "简约单纯", "落叶日记", "限定季节", "约定小镇",
                "缤纷海浪", "爱的邂逅", "夏日清新", "拥抱自然"};
        for (int i = 0; i < images.length; i++) {
            assertEquals(images[i], DecorationUtil.getBackgroundImageName(DecorationUtil.getBackgroundImage(i)));
        }
        // An out-of-range index of -1 falls back to background_1.
        assertEquals(R.mipmap.background_1, DecorationUtil.getBackgroundImage(-1));
        // Index 6 yields a font named 默认, as index 0 does.
        String[] fonts = {"默认", "文艺黑", "标题体", "文艺体", "快乐体", "黄油体", "默认"};
        for (int i = 0; i < fonts.length; i++) {
            assertEquals(fonts[i], DecorationUtil.getFontName(DecorationUtil.getTextStyleLife(i)));
        }
    }
}
