/*
 * Robolectric tests of the calendar tab, driven by DayUi helpers that open MainActivity, tap
 * views, read texts, seed events, idle the main looper and spin wheels. tearDown closes what DayUi
 * opened so that tests do not leak into each other. The first test scrolls the CalendarView to
 * chosen days and checks the holiday line, lunar line and background. It then draws the visible
 * month page onto a shadow canvas to find the event dots and taps a cell to open that day's
 * history. The second test covers the today button and the lunar mode of the date picker.
 */
package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.DayUi.tap;
import static com.lantalio.aduz.ayo.DayUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.itheima.wheelpicker.WheelPicker;
import com.lantalio.aduz.ayo.calendarview.CalendarView;
import com.lantalio.aduz.ayo.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {

    @After
    public void tearDown() {
        DayUi.closeAll();
    }

    /**
     * Every test starts from the main screen switched to the calendar tab.
     */
    private MainActivity calendarTab() {
        MainActivity main = DayUi.main();
        tap(main.findViewById(R.id.lnTabCalendar));
        return main;
    }

    /** A holiday shows its name and background; the grid marks event days; a tap opens that day's history. */
    @Test
    public void selectsHolidayMarksEventDaysAndOpensTheDaysHistory() {
        // Seeds an event on each of two days in different months; only the first falls in the
        // month that is drawn below.
        DayUi.event(2019, 3, 12);
        DayUi.event(2019, 4, 2);
        MainActivity main = calendarTab();
        CalendarView calendar = main.findViewById(R.id.calendarView);

        calendar.scrollToCalendar(2019, 10, 1);
        // On a holiday the holiday line shows the festival name and the week line shows the lunar
        // date and weekday.
        assertEquals("国庆节", text(main, R.id.tvHoliday));
        assertEquals("九月初三 星期二", text(main, R.id.tvWeek));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnHoliday).getVisibility());
        // The lunar line turns INVISIBLE rather than GONE, so it keeps its space while the holiday
        // line shows.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvLunarCalendar).getVisibility());
        // getCreatedFromResId identifies which drawable resource the background was inflated from.
        assertEquals(R.drawable.shape_home_bg_6,
                shadowOf(main.findViewById(R.id.viewBg).getBackground()).getCreatedFromResId());

        calendar.scrollToCalendar(2019, 3, 1);
        // Lets the work posted by the month change run before the title is read.
        DayUi.idle();
        assertEquals("2019年3月", text(main, R.id.tvCurrentDay));
        assertEquals("一月廿五 星期五", text(main, R.id.tvLunarCalendar));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lnHoliday).getVisibility());

        // March 2019 starts on a Friday, so the 12th is the third cell of the third week.
        View page = currentPage(calendar);
        // The cell sizes assume the page splits evenly into 7 day columns and 6 week rows.
        int cellWidth = page.getWidth() / 7;
        int cellHeight = page.getHeight() / 6;
        Canvas canvas = new Canvas();
        // Drawing onto a plain Canvas records each call in ShadowCanvas, where drawn circles can
        // be read back.
        page.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> dots = new ArrayList<>();
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            // Circles with a radius under 5 are taken as event dots, and integer division of their
            // centre gives zero-based row and column.
            if (circle.radius < 5) dots.add((int) (circle.centerY / cellHeight) + "," + (int) (circle.centerX / cellWidth));
        }
        // "2,2" is row 2, column 2: the third week, third cell, and the only dot in the month.
        assertEquals(List.of("2,2"), dots);

        long t = android.os.SystemClock.uptimeMillis();
        // Coordinates of 2.5 cell sizes land in the centre of that same cell.
        float x = 2.5f * cellWidth, y = 2.5f * cellHeight;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point 50 ms apart register as a tap on the month page.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The lunar line changes at once, while the fragment swap needs the idle that follows.
        assertEquals("二月初六 星期二", text(main, R.id.tvLunarCalendar));
        DayUi.idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals(HistoryFragment.class, shown.getClass());
        // HistoryFragment receives the tapped day as its "date" argument in zero-padded dotted
        // form.
        assertEquals("2019.03.12", shown.getArguments().getString("date"));
        // There is one history row because only one seeded event falls on that day.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvHistory)).getAdapter().getItemCount());
    }

    /** The today button, and the date picker in lunar mode scrolling the calendar to 2027 正月初一. */
    @Test
    public void todayButtonAndLunarDatePicker() {
        MainActivity main = calendarTab();
        ((CalendarView) main.findViewById(R.id.calendarView)).scrollToCalendar(2019, 10, 1);
        // Starting from a distant month, the today button returns to the current month, which is
        // computed from the live clock.
        tap(main.findViewById(R.id.ivToday));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(main, R.id.tvCurrentDay));

        tap(main.findViewById(R.id.tvCurrentDay));
        // The picker is the latest dialog Robolectric saw shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Switches the picker into lunar mode before the wheels are set.
        tap(picker.findViewById(R.id.tvLunarCalendar));
        // The three wheels under timepicker are year, month and day in child order.
        ViewGroup wheels = picker.findViewById(R.id.timepicker);
        DayUi.spin((WheelPicker) wheels.getChildAt(0), 13); // the lunar year from 2027.2.6
        DayUi.spin((WheelPicker) wheels.getChildAt(1), 0); // 正月
        DayUi.spin((WheelPicker) wheels.getChildAt(2), 0); // 初一
        // Confirming closes the dialog and scrolls the calendar to the solar date converted from
        // the lunar one.
        tap(picker.findViewById(R.id.tvSure));
        assertFalse(picker.isShowing());
        assertEquals("2027年2月", text(main, R.id.tvCurrentDay));
        assertEquals("春节", text(main, R.id.tvHoliday));
        assertEquals("一月初一 星期六", text(main, R.id.tvWeek)); // 2027-02-06, a Saturday
        // A different festival gives a different background drawable from the one checked in the
        // first test.
        assertEquals(R.drawable.shape_home_bg_1,
                shadowOf(main.findViewById(R.id.viewBg).getBackground()).getCreatedFromResId());
    }

    /** The month page the calendar's pager shows. */
    private static View currentPage(CalendarView calendar) {
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof ViewPager) {
                ViewPager pager = (ViewPager) calendar.getChildAt(i);
                for (int j = 0; j < pager.getChildCount(); j++) {
                    // The page whose left edge equals the pager's scroll offset is the one on
                    // screen; neighbouring pages sit a page width away.
                    if (pager.getChildAt(j).getLeft() == pager.getScrollX()) return pager.getChildAt(j);
                }
            }
        }
        // Fails the test when there is no pager or no page aligned with it.
        throw new AssertionError("no month page");
    }
}
