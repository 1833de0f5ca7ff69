/*
 * Stand-in for the com.bigkoo.pickerview library's TimePickerView, written from this app's callers: a
 * bottom dialog showing the caller's own layout, with WheelPicker wheels for the chosen fields added into
 * the layout's LinearLayout @id/timepicker. The wheels keep to the range; setLunarCalendar(true) turns the
 * year/month/day wheels into lunar ones (android.icu.util.ChineseCalendar: 正月…腊月, 闰 months, 初一…三十)
 * and returnData() hands the chosen solar Date to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.ChineseCalendar;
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

import java.util.ArrayList;
import java.util.Calendar;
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
        Calendar now = date;
        startDay = midnight(startDate);
        endDay = midnight(endDate);
        day = clamp(midnight(now));
        time[0] = now.get(Calendar.HOUR_OF_DAY);
        time[1] = now.get(Calendar.MINUTE);
        time[2] = now.get(Calendar.SECOND);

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
        android.icu.util.Calendar current = cal(day);
        int dayOfMonth = current.get(android.icu.util.Calendar.DAY_OF_MONTH);
        if (field == 0) {
            // Another year: keep the month (and leap flag) and the day as far as the new year has them.
            long month = matchMonth(years.get(position), current.get(android.icu.util.Calendar.MONTH), isLeap(current));
            moveTo(month, dayOfMonth);
        } else if (field == 1) {
            moveTo(months.get(position), dayOfMonth);
        } else {
            day = days.get(position);
        }
    }

    private void moveTo(long monthStart, int dayOfMonth) {
        android.icu.util.Calendar c = cal(monthStart);
        c.set(android.icu.util.Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH)));
        day = clamp(c.getTimeInMillis());
        refresh();
    }

    private long matchMonth(int year, int month, boolean leap) {
        List<Long> list = monthsOf(year);
        Long same = null;
        for (Long start : list) {
            android.icu.util.Calendar c = cal(start);
            if (c.get(android.icu.util.Calendar.MONTH) != month) continue;
            if (isLeap(c) == leap) return start;
            if (same == null) same = start;
        }
        return same != null ? same : list.get(0);
    }

    /** Rebuilds the year, month and day wheels around the chosen day, keeping to the range. */
    private void refresh() {
        android.icu.util.Calendar c = cal(day);
        int year = c.get(android.icu.util.Calendar.EXTENDED_YEAR);
        years.clear();
        List<String> yearItems = new ArrayList<>();
        int last = cal(endDay).get(android.icu.util.Calendar.EXTENDED_YEAR);
        for (int y = cal(startDay).get(android.icu.util.Calendar.EXTENDED_YEAR); y <= last; y++) {
            years.add(y);
            // A lunar year is named by the solar year it starts in.
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(firstDayOfYear(y));
            yearItems.add(first.get(Calendar.YEAR) + "年");
        }
        months.clear();
        List<String> monthItems = new ArrayList<>();
        int monthIndex = 0;
        for (Long start : monthsOf(year)) {
            android.icu.util.Calendar m = cal(start);
            m.add(android.icu.util.Calendar.MONTH, 1);
            if (m.getTimeInMillis() <= startDay || start > endDay) continue;
            if (start <= day) monthIndex = months.size();
            months.add(start);
            android.icu.util.Calendar label = cal(start);
            monthItems.add(lunar ? (isLeap(label) ? "闰" : "") + LUNAR_MONTHS[label.get(android.icu.util.Calendar.MONTH)]
                    : (label.get(android.icu.util.Calendar.MONTH) + 1) + "月");
        }
        days.clear();
        List<String> dayItems = new ArrayList<>();
        int dayIndex = 0;
        android.icu.util.Calendar d = cal(months.get(monthIndex));
        int max = d.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= max; i++, d.add(android.icu.util.Calendar.DAY_OF_MONTH, 1)) {
            long millis = d.getTimeInMillis();
            if (millis < startDay || millis > endDay) continue;
            if (millis == day) dayIndex = days.size();
            days.add(millis);
            dayItems.add(lunar ? lunarDay(i) : i + "日");
        }
        show(0, yearItems, years.indexOf(year));
        show(1, monthItems, monthIndex);
        show(2, dayItems, dayIndex);
    }

    private void show(int field, List<String> items, int position) {
        if (wheels[field] == null) return;
        wheels[field].setData(items);
        wheels[field].setSelectedItemPosition(position);
    }

    private List<Long> monthsOf(int year) {
        List<Long> list = new ArrayList<>();
        android.icu.util.Calendar c = cal(firstDayOfYear(year));
        while (c.get(android.icu.util.Calendar.EXTENDED_YEAR) == year) {
            list.add(c.getTimeInMillis());
            c.add(android.icu.util.Calendar.MONTH, 1);
        }
        return list;
    }

    private long firstDayOfYear(int year) {
        android.icu.util.Calendar c = cal(day);
        c.clear();
        c.set(android.icu.util.Calendar.EXTENDED_YEAR, year);
        c.set(android.icu.util.Calendar.MONTH, 0);
        c.set(android.icu.util.Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private android.icu.util.Calendar cal(long millis) {
        android.icu.util.Calendar c = lunar ? new ChineseCalendar() : new android.icu.util.GregorianCalendar();
        c.setTimeInMillis(millis);
        return c;
    }

    private boolean isLeap(android.icu.util.Calendar c) {
        return lunar && c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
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
