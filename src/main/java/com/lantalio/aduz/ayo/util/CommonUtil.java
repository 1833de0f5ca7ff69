package com.lantalio.aduz.ayo.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lantalio.aduz.ayo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shared helpers: event backgrounds, the dotted "yyyy.M.d" date rules, recording count, VIP and
 * ad switches, and the vendor parameter start-up call.
 */
public class CommonUtil {

    /**
     * Event backgrounds: full size for the detail and chooser screens, thumbnails for the create
     * screen. A stored backgroundPosition indexes both, so they have the same length.
     */
    public static int[] backgroundRes = {R.mipmap.ic_background_1, R.mipmap.ic_background_2, R.mipmap.ic_background_3,
            R.mipmap.ic_background_4, R.mipmap.ic_background_5, R.mipmap.ic_background_6};
    public static int[] backgroundResSmall = {R.mipmap.ic_background_small_1, R.mipmap.ic_background_small_2, R.mipmap.ic_background_small_3,
            R.mipmap.ic_background_small_4, R.mipmap.ic_background_small_5, R.mipmap.ic_background_small_6};

    /**
     * "2024.3.7" → "2024.03.07", so stored dates sort as text.
     */
    public static String addMonthZero(String date) {
        String[] parts = date.split("\\.");
        return parts[0] + "." + String.format("%02d", Integer.parseInt(parts[1])) + "." + String.format("%02d", Integer.parseInt(parts[2]));
    }

    /**
     * "2024.03.07" → "2024.3.7", the form the screens show.
     */
    public static String deleteMonthZero(String date) {
        String[] parts = date.split("\\.");
        return parts[0] + "." + Integer.parseInt(parts[1]) + "." + Integer.parseInt(parts[2]);
    }

    /**
     * The i-th part of a dotted date: 0 year, 1 month, 2 day.
     */
    public static String getYearMonthDay(String date, int i) {
        return date.split("\\.")[i];
    }

    /**
     * The number in a wheel label: "2024年" → 2024, "3月" → 3, "7日" → 7.
     */
    public static int returnNumber(String label) {
        return Integer.parseInt(label.substring(0, label.length() - 1));
    }

    /**
     * Compares two dotted dates, padded or not: "大于" when the first is later, "小于" when it is
     * earlier, else "等于".
     */
    public static String isDateOneBiggerDate(String one, String two) {
        int result = addMonthZero(one).compareTo(addMonthZero(two));
        if (result > 0) return "大于";
        if (result < 0) return "小于";
        return "等于";
    }

    /**
     * Days from the date to today: positive when the date is past.
     */
    public static int getGapCount(String date) {
        return getGapCount(date, today());
    }

    /**
     * Days from start to end: negative when end is earlier.
     */
    public static int getGapCount(String startDate, String endDate) {
        return (int) (dayNumber(endDate) - dayNumber(startDate));
    }

    /**
     * Whole years from the date to today: positive when the date is past.
     */
    public static int getGapCountYear(String date) {
        String[] from = addMonthZero(date).split("\\.");
        String[] to = addMonthZero(today()).split("\\.");
        int years = Integer.parseInt(to[0]) - Integer.parseInt(from[0]);
        // Month and day as one comparable text, e.g. "0307".
        int dayOfYear = (to[1] + to[2]).compareTo(from[1] + from[2]);
        if (years > 0 && dayOfYear < 0) years--;
        if (years < 0 && dayOfYear > 0) years++;
        return years;
    }

    /**
     * The date less n days, dotted without zeros ("yyyy.M.d").
     */
    public static String getDateBefore(Date date, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy.M.d").format(calendar.getTime());
    }

    /**
     * {amount, unit, "后" | "前"} between time and now (both in ms): days when at least a day,
     * else hours when at least an hour, else minutes. "后" when time is later than now.
     */
    public static String[] getTimeExpend(long time, long now) {
        long gap = Math.abs(time - now);
        String amount;
        String unit;
        if (gap >= 24 * 60 * 60 * 1000L) {
            amount = String.valueOf(gap / (24 * 60 * 60 * 1000L));
            unit = "天";
        } else if (gap >= 60 * 60 * 1000L) {
            amount = String.valueOf(gap / (60 * 60 * 1000L));
            unit = "小时";
        } else {
            amount = String.valueOf(gap / (60 * 1000L));
            unit = "分钟";
        }
        return new String[]{amount, unit, time > now ? "后" : "前"};
    }

    /**
     * Saved recordings, counted as RecordAdapter lists them: the recordings folder without the
     * "current" file being recorded.
     */
    public static int getSoundNum() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "备忘录速记/备忘录速记-录音");
        int count = 0;
        for (File file : FileUtils.listFilesInDir(appDir)) {
            if (!file.getAbsolutePath().contains("current")) count++;
        }
        return count;
    }

    /**
     * The purchase state. Only a purchase would store this flag, and nothing in this app buys VIP.
     */
    public static boolean getVip() {
        return SPStaticUtils.getBoolean("vip", false);
    }

    /**
     * Ads may show: not VIP and not a restricted city.
     */
    public static boolean isShowAd() {
        return !getVip() && !BFYConfig.getTenseCity();
    }

    /**
     * The local ad configuration shipped in assets, for BFYAdMethod.initAd.
     */
    public static String getLocalJson() {
        return ResourceUtils.readAssets2String("ad_config.json");
    }

    public interface IDaHangHaiParamsCallback {
        void onResult(boolean success);
    }

    /**
     * Reports on the main thread once the vendor's remote parameters are in BFYConfig. This build
     * has no vendor server to fetch them from, so they are the defaults and it reports success.
     */
    public static void initDaHangHaiParams(IDaHangHaiParamsCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true));
    }

    private static String today() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "." + (now.get(Calendar.MONTH) + 1) + "." + now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days since 1970-01-01 for a dotted date, counted in UTC so daylight saving cannot shift it.
     */
    private static long dayNumber(String date) {
        String[] parts = date.split("\\.");
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return Math.floorDiv(calendar.getTimeInMillis(), 24 * 60 * 60 * 1000L);
    }
}
