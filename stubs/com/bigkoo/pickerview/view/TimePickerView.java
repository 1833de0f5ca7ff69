/*
 * Stand-in for the com.bigkoo.pickerview library's TimePickerView, written from this app's callers: a
 * bottom dialog showing the caller's own layout, with WheelPicker wheels for the chosen fields added into
 * the layout's LinearLayout @id/timepicker. The wheels keep to the range; setLunarCalendar(true) turns the
 * year/month/day wheels into lunar ones (the app's util/LunarCalendar table: 正月…腊月, 闰 months, 初一…三十)
 * and returnData() hands the chosen solar Date to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.itheima.wheelpicker.WheelPicker;
import com.lantalio.aduz.ayo.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final View contentView;
    /** Wheels for year, month, day; null where the type hides one. */
    private final WheelPicker[] wheels = new WheelPicker[3];
    private final long startDay;
    private final long endDay;
    private final int[] time = new int[3];
    private boolean lunar;
    /** The chosen day: local midnight. */
    private long day;
    private final List<Integer> years = new ArrayList<>();
    private final List<Long> months = new ArrayList<>();
    private final List<Long> days = new ArrayList<>();

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener, boolean[] type) {
        this.listener = listener;
        startDay = midnight(startDate);
        endDay = midnight(endDate);
        day = clamp(midnight(date));
        time[0] = date.get(Calendar.HOUR_OF_DAY);
        time[1] = date.get(Calendar.MINUTE);
        time[2] = date.get(Calendar.SECOND);

        contentView = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
        LinearLayout container = contentView.findViewById(context.getResources().getIdentifier("timepicker", "id", context.getPackageName()));
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            if (!type[i]) continue;
            final int field = i;
            wheels[i] = new WheelPicker(context);
            wheels[i].setOnItemSelectedListener((picker, data, position) -> onWheel(field, position));
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
        customListener.customLayout(contentView);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the chosen date (solar, with the time of day of the date given) to the select listener. */
    public void returnData() {
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(day);
        result.set(Calendar.HOUR_OF_DAY, time[0]);
        result.set(Calendar.MINUTE, time[1]);
        result.set(Calendar.SECOND, time[2]);
        listener.onTimeSelect(result.getTime(), contentView);
    }

    /** Switches the year/month/day wheels between solar and lunar; the chosen day stays. */
    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        refresh();
    }

    private void onWheel(int field, int position) {
        int[] current = date(day);
        if (field == 0) {
            // Another year: keep the month (leap where that year's leap month is the same) and the day as far as
            // the new year has them.
            int year = years.get(position);
            int leap = current[3] == 1 && LunarCalendar.leapMonth(year) == current[1] ? 1 : 0;
            moveTo(millis(year, current[1], leap, 1), current[2]);
        } else if (field == 1) {
            moveTo(months.get(position), current[2]);
        } else {
            day = days.get(position);
        }
    }

    private void moveTo(long monthStart, int dayOfMonth) {
        int[] m = date(monthStart);
        day = clamp(millis(m[0], m[1], m[3], Math.min(dayOfMonth, length(m[0], m[1], m[3]))));
        refresh();
    }

    /** Rebuilds the year, month and day wheels around the chosen day, keeping to the range. */
    private void refresh() {
        int[] c = date(day);
        years.clear();
        List<String> yearItems = new ArrayList<>();
        // A lunar year is named by the solar year it starts in, as LunarCalendar counts it.
        for (int y = date(startDay)[0]; y <= date(endDay)[0]; y++) {
            years.add(y);
            yearItems.add(y + "年");
        }
        months.clear();
        List<String> monthItems = new ArrayList<>();
        int monthIndex = 0;
        for (int m = 1; m <= 12; m++) {
            for (int leap = 0; leap <= (lunar && LunarCalendar.leapMonth(c[0]) == m ? 1 : 0); leap++) {
                long start = millis(c[0], m, leap, 1);
                if (millis(c[0], m, leap, length(c[0], m, leap)) < startDay || start > endDay) continue;
                if (start <= day) monthIndex = months.size();
                months.add(start);
                monthItems.add(lunar ? (leap == 1 ? "闰" : "") + LUNAR_MONTHS[m - 1] : m + "月");
            }
        }
        days.clear();
        List<String> dayItems = new ArrayList<>();
        int dayIndex = 0;
        int[] month = date(months.get(monthIndex));
        for (int i = 1; i <= length(month[0], month[1], month[3]); i++) {
            long millis = millis(month[0], month[1], month[3], i);
            if (millis < startDay || millis > endDay) continue;
            if (millis == day) dayIndex = days.size();
            days.add(millis);
            dayItems.add(lunar ? lunarDay(i) : i + "日");
        }
        show(0, yearItems, years.indexOf(c[0]));
        show(1, monthItems, monthIndex);
        show(2, dayItems, dayIndex);
    }

    private void show(int field, List<String> items, int position) {
        if (wheels[field] == null) return;
        wheels[field].setData(items);
        wheels[field].setSelectedItemPosition(position);
    }

    /** {year, month 1..12, day, 1 if a lunar leap month else 0} of a local midnight, lunar or solar. */
    private int[] date(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int[] solar = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0};
        return lunar ? LunarCalendar.solarToLunar(solar[0], solar[1], solar[2]) : solar;
    }

    /** Local midnight of a date, lunar or solar; leap 1: the lunar year's leap month. */
    private long millis(int year, int month, int leap, int dayOfMonth) {
        int[] solar = lunar ? LunarCalendar.lunarToSolar(year, month, dayOfMonth, leap == 1)
                : new int[]{year, month, dayOfMonth};
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(solar[0], solar[1] - 1, solar[2]);
        return c.getTimeInMillis();
    }

    /** Days in a month, lunar or solar. */
    private int length(int year, int month, int leap) {
        return lunar ? LunarCalendar.monthDays(year, month, leap == 1)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String lunarDay(int d) {
        if (d <= 10) return "初" + NUMBERS[d - 1];
        if (d < 20) return "十" + NUMBERS[d - 11];
        if (d == 20) return "二十";
        if (d < 30) return "廿" + NUMBERS[d - 21];
        return "三十";
    }

    private long clamp(long millis) {
        return Math.max(startDay, Math.min(endDay, millis));
    }

    private static long midnight(Calendar date) {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
