package com.lantalio.aduz.ayo.util;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历：公历日期对应的农历月、农历日和节日。
 */
public class LunarCalendar {

    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿"};
    private static final String[] DAY_NUMBER = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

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
        // Noon, so that the day stays the same whatever time zone each calendar takes.
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day, 12, 0).getTime());
        return new int[]{chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                chinese.get(ChineseCalendar.MONTH) + 1,
                chinese.get(ChineseCalendar.DAY_OF_MONTH),
                chinese.get(ChineseCalendar.IS_LEAP_MONTH)};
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
        start.set(year, 3, day);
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
