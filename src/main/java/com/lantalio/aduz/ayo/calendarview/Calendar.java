package com.lantalio.aduz.ayo.calendarview;

import android.text.TextUtils;

import com.lantalio.aduz.ayo.util.LunarCalendar;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One solar day of the calendar widget (month 1..12). Equal when year, month and day are equal;
 * toString is the yyyyMMdd key of the scheme map.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    /**
     * 0 = Sunday … 6 = Saturday.
     */
    private int week;
    /**
     * In a month grid: the day belongs to the month the grid shows. For the date CalendarView
     * reports as selected: the day lies in the present month.
     */
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;

    /**
     * The day with its weekday, currentDay for today and currentMonth for the present month.
     */
    static Calendar of(int year, int month, int day) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        calendar.week = new GregorianCalendar(year, month - 1, day).get(java.util.Calendar.DAY_OF_WEEK) - 1;
        calendar.currentMonth = year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1;
        calendar.currentDay = calendar.currentMonth && day == now.get(java.util.Calendar.DAY_OF_MONTH);
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /**
     * 农历日期：year, month (1..12, a leap month keeps its number) and day of the lunar date.
     */
    public Calendar getLunarCakendar() {
        int[] lunar = LunarCalendar.solarToLunar(year, month, day);
        Calendar calendar = new Calendar();
        calendar.year = lunar[0];
        calendar.month = lunar[1];
        calendar.day = lunar[2];
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
