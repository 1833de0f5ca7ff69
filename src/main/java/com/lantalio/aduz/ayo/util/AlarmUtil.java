/*
 * Turns records into calendar events through CalendarReminderUtils, titled with the app name. For
 * a single MonoResult, the event uses its date and time, and its noticeTime becomes the alert
 * lead. For all DataDB records, every event under the app name is deleted first, then one is
 * re-added for each record that has a reminder. Each public entry point runs its work on a new
 * thread, and separate calls have no set order.
 */
package com.lantalio.aduz.ayo.util;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.bean.MonoResult;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmUtil {
    //通知提醒
    public static void notifyByAlarm(Context activity, MonoResult monoResult) {
        new Thread(() -> notifyMonth(activity, monoResult)).start();
    }

    //每月提醒
    private static void notifyMonth(Context activity, MonoResult monoResult) {
        // selectTime is split into year, month and day strings, which are parsed back to ints.
        String year = TimeUtils.millis2String(monoResult.selectTime, "yyyy");
        String month = TimeUtils.millis2String(monoResult.selectTime, "MM");
        String day = TimeUtils.millis2String(monoResult.selectTime, "dd");
        saveTime(activity, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), monoResult);
    }

    //更新所有通知
    public static void notifyByAlarm(Context activity) {
        new Thread(() -> {
            // Deleting before re-adding keeps repeated refreshes from doubling the events.
            CalendarReminderUtils.deleteCalendarEvent(activity, activity.getString(R.string.app_name));
            // A Realm instance belongs to the thread that opened it, so this thread closes it on
            // both the empty path and the normal path.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<DataDB> dataDBS = DataDB.getAllDate(realm);
            if (dataDBS == null || dataDBS.size() == 0) {
                realm.close();
                return;
            }
            List<DataDB> dataDBList = new ArrayList<>(dataDBS);
            for (DataDB dataDB : dataDBList) {
                // Records whose reminder is null, empty or "无" get no event.
                if (dataDB.getTimeRemind() == null || dataDB.getTimeRemind().length() == 0 || dataDB.getTimeRemind().equals("无")) {
                    continue;
                }
                notifyEveryDay(activity, CommonUtil.deleteMonthZero(dataDB.getTime()), dataDB.getTimeRemind(), dataDB.getName() + ":" + dataDB.getNote());
            }
            realm.close();
        }).start();
    }

    //每天通知
    private static void notifyEveryDay(Context activity, String time, String remidTime, String title) {
        // time must look like "yyyy.MM.dd".
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd");
        java.util.Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateNews;
        // "前三天" passes 4 to getDateBefore, "前一天" passes 2, and any other label passes 1.
        if (remidTime.equals("前三天")) {
            dateNews = CommonUtil.getDateBefore(date, 4);
        } else if (remidTime.equals("前一天")) {
            dateNews = CommonUtil.getDateBefore(date, 2);
        } else {
            dateNews = CommonUtil.getDateBefore(date, 1);
        }
        // getYearMonthDay indexes 0, 1 and 2 supply the year, month and day. Integer.valueOf
        // throws NumberFormatException on text that is not a number.
        saveTime(activity, Integer.valueOf(CommonUtil.getYearMonthDay(dateNews, 0)), Integer.valueOf(CommonUtil.getYearMonthDay(dateNews, 1)), Integer.valueOf(CommonUtil.getYearMonthDay(dateNews, 2)), remidTime, title);
    }

    //保存提醒时间
    private static void saveTime(Context scheduleActivity, int year, int month, int day, String remidTime, String title) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, year);
        // Calendar months run from zero, so a month of 1 to 12 becomes 0 to 11.
        startDate.set(Calendar.MONTH, month - 1);
        startDate.set(Calendar.DAY_OF_MONTH, day);
        // Example: "距开始3小时" gives 3, so the hour is 21 on that day. Any other label gives 0, so
        // the hour is 24, which the lenient Calendar rolls to 00:00 of the next day.
        startDate.set(Calendar.HOUR_OF_DAY, 24 - getBeforeTime(remidTime));
        // Minutes and seconds are zeroed, but milliseconds keep those of the moment getInstance
        // ran.
        startDate.set(Calendar.MINUTE, 00);
        startDate.set(Calendar.SECOND, 0);
        // The last argument is 0, so the alert comes at the event's start.
        CalendarReminderUtils.addCalendarEvent(scheduleActivity, scheduleActivity.getString(R.string.app_name), title, startDate.getTimeInMillis(), 0);
    }

    /**
     * Builds the labels "距开始0小时" through "距开始23小时" and returns the index of the matching label. It
     * returns 0 when no label matches.
     */
    private static int getBeforeTime(String remidTime) {
        List<String> everyDayBeforeTimes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            everyDayBeforeTimes.add("距开始" + i + "小时");
        }

        int position = 0;
        for (int i = 0; i < everyDayBeforeTimes.size(); i++) {
            if (remidTime.equals(everyDayBeforeTimes.get(i))) {
                position = i;
                break;
            }
        }

        return position;
    }

    //保存提醒时间
    private static void saveTime(Context scheduleActivity, int year, int month, int day, MonoResult whenBean) {
        // The title is the app name followed directly by the event, with no separator.
        String title = String.format("%s%s", scheduleActivity.getString(R.string.app_name), whenBean.event);
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, year);
        startDate.set(Calendar.MONTH, month - 1);
        startDate.set(Calendar.DAY_OF_MONTH, day);
        // The event keeps the hour and minute of selectTime on the given date.
        String hours = TimeUtils.millis2String(whenBean.selectTime, "HH");
        String minute = TimeUtils.millis2String(whenBean.selectTime, "mm");
        startDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours));
        startDate.set(Calendar.MINUTE, Integer.parseInt(minute));
        startDate.set(Calendar.SECOND, 0);
        // noticeTime is stored in minutes (5, 10, 15 or 30); 0, stored with reminders off, alerts at the start.
        CalendarReminderUtils.addCalendarEvent(scheduleActivity, scheduleActivity.getString(R.string.app_name), title, startDate.getTimeInMillis(), whenBean.noticeTime);
    }
}
