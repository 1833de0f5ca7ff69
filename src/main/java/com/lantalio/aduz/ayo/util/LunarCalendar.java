package com.lantalio.aduz.ayo.util;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历：公历日期对应的农历月、农历日和节日，及农历转公历（1900–2100 年的农历表）。
 */
public class LunarCalendar {

    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿"};
    private static final String[] DAY_NUMBER = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Lunar years 1900..2100 from 1900-01-31 (正月初一 1900): bits 15..4 set where months 1..12 have 30 days
     * (else 29), bits 3..0 the leap month (0: none), bit 16 set where the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    /**
     * @return {农历月 (闰月带"闰"), 农历日, 节日或 ""}
     */
    public String[] getLunarString(int year, int month, int day) {
        int[] lunar = solarToLunar(year, month, day);
        String monthName = (lunar[3] == 1 ? "闰" : "") + LUNAR_MONTH[lunar[1] - 1] + "月";
        return new String[]{monthName, getDayName(lunar[2]), getHoliday(year, month, day, lunar)};
    }

    /**
     * Solar date to {lunar year, lunar month 1..12, lunar day, 1 if a leap month else 0}. The
     * lunar year is counted like the solar one (the year its 正月 starts in).
     */
    public static int[] solarToLunar(int year, int month, int day) {
        GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        solar.clear();
        solar.set(year, month - 1, day);
        // Days from 1900-01-31, 25537 days before 1970-01-01.
        int offset = (int) (solar.getTimeInMillis() / 86400000L) + 25537;
        // 1900-01-01..30, the calendar view's first days, are 1899's 腊月 (30 days).
        if (offset < 0) return new int[]{1899, 12, offset + 31, 0};
        int y = 1900;
        for (; offset >= yearDays(y); y++) offset -= yearDays(y);
        for (int m = 1; ; m++) {
            for (int leap = 0; leap <= (m == leapMonth(y) ? 1 : 0); leap++) {
                if (offset < monthDays(y, m, leap == 1)) return new int[]{y, m, offset + 1, leap};
                offset -= monthDays(y, m, leap == 1);
            }
        }
    }

    /**
     * Lunar date (in the year's leap month if leap) to solar {year, month 1..12, day}.
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean leap) {
        int offset = day - 1;
        for (int y = 1900; y < year; y++) offset += yearDays(y);
        for (int m = 1; m < month || leap && m == month; m++) offset += monthDays(year, m, false);
        if (leapMonth(year) != 0 && leapMonth(year) < month) offset += monthDays(year, leapMonth(year), true);
        GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        solar.setTimeInMillis((offset - 25537) * 86400000L);
        return new int[]{solar.get(GregorianCalendar.YEAR), solar.get(GregorianCalendar.MONTH) + 1,
                solar.get(GregorianCalendar.DAY_OF_MONTH)};
    }

    /**
     * @return the lunar year's leap month 1..12, or 0 if it has none
     */
    public static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    /**
     * Days (29 or 30) in a lunar month; leap: the year's leap month.
     */
    public static int monthDays(int year, int month, boolean leap) {
        return (LUNAR_INFO[year - 1900] & (leap ? 0x10000 : 0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        return 348 + Integer.bitCount(LUNAR_INFO[year - 1900] & 0xfff0)
                + (leapMonth(year) == 0 ? 0 : monthDays(year, 0, true));
    }

    private static String getDayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAY_TEN[day / 10] + DAY_NUMBER[day % 10];
    }

    private static String getHoliday(int year, int month, int day, int[] lunar) {
        if (lunar[3] == 0) {
            switch (lunar[1] * 100 + lunar[2]) {
                case 101: return "春节";
                case 115: return "元宵节";
                case 505: return "端午节";
                case 707: return "七夕情人节";
                case 815: return "中秋节";
                case 909: return "重阳节";
            }
        }
        if (lunar[1] == 12) {
            // 除夕 is the last day of the twelfth month, 29th or 30th: the day before 正月初一.
            GregorianCalendar next = new GregorianCalendar(year, month - 1, day + 1);
            int[] nextLunar = solarToLunar(next.get(GregorianCalendar.YEAR), next.get(GregorianCalendar.MONTH) + 1,
                    next.get(GregorianCalendar.DAY_OF_MONTH));
            if (nextLunar[1] == 1 && nextLunar[2] == 1 && nextLunar[3] == 0) return "除夕";
        }
        switch (month * 100 + day) {
            case 101: return "元旦节";
            case 501: return "劳动节";
            case 1001: return "国庆节";
        }
        if (month == 4 && isQingming(year, day)) return "清明节";
        return "";
    }

    /**
     * 清明 is the day (Beijing time) in which the sun's apparent longitude reaches 15°.
     */
    private static boolean isQingming(int year, int day) {
        GregorianCalendar start = new GregorianCalendar(TimeZone.getTimeZone("GMT+08:00"));
        start.clear();
        start.set(year, GregorianCalendar.APRIL, day);
        long millis = start.getTimeInMillis();
        return sunLongitude(millis) < 15 && sunLongitude(millis + 86400000L) >= 15;
    }

    /**
     * The sun's apparent ecliptic longitude in degrees at the given instant (low-precision solar
     * theory, good to about 0.01°, i.e. a quarter of an hour).
     */
    private static double sunLongitude(long millis) {
        double t = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525;
        double meanLongitude = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double anomaly = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(anomaly)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * anomaly)
                + 0.000289 * Math.sin(3 * anomaly);
        double node = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = meanLongitude + center - 0.00569 - 0.00478 * Math.sin(node);
        return (longitude % 360 + 360) % 360;
    }
}
