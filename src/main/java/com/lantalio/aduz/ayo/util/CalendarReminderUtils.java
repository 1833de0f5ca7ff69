/*
 * Writes reminder events into the Android calendar provider. addCalendarEvent finds the named
 * local calendar, or creates it, then inserts an hour-long event and an alert reminder tied to the
 * new event's id. deleteCalendarEvent removes every event in that calendar. Both methods are
 * synchronized on the class, so two calls cannot interleave the find-then-create step and make two
 * calendars with the same name.
 */
package com.lantalio.aduz.ayo.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes the app's reminders into the system calendar: one local calendar named after the app holds
 * them, so deleteCalendarEvent can clear them all before AlarmUtil rebuilds them.
 */
public class CalendarReminderUtils {

    /**
     * One hour in milliseconds (3,600,000); each event runs from start to start plus this.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000;

    //添加日历事件
    public static synchronized void addCalendarEvent(Context context, String calendarName, String title, long start, int remindMinutes) {
        // Looks the calendar up first and creates it only when it is absent, so repeated calls
        // reuse one calendar.
        long calendarId = findCalendar(context, calendarName);
        if (calendarId < 0) {
            calendarId = createCalendar(context, calendarName);
        }
        // createCalendar returns -1 when its insert fails; nothing is written then.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        // start is in epoch milliseconds, so a 9:00 start gives an end of 10:00.
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + EVENT_LENGTH);
        // The provider rejects an insert of a timed event that has no time zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // A null URI means the event was not inserted, so no reminder is added.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        // The reminder uses the event id parsed from the returned URI; MINUTES is the lead time
        // before DTSTART, so 10 alerts at 8:50 for a 9:00 event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    //删除该日历的全部事件
    public static synchronized void deleteCalendarEvent(Context context, String calendarName) {
        long calendarId = findCalendar(context, calendarName);
        if (calendarId < 0) {
            return;
        }
        // Only rows in this calendar match, so events in other calendars stay. Without the
        // calendar this method does nothing.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
    }

    /** The id of the app's local calendar of this name, or -1. */
    private static long findCalendar(Context context, String calendarName) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{calendarName, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        // The provider query can return null; that is treated as not found.
        if (cursor == null) {
            return -1;
        }
        try {
            // If several calendars match, the first row's id is used.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long createCalendar(Context context, String calendarName) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, calendarName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, calendarName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, calendarName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider accepts a new calendar only from a sync adapter, so the URI carries that
        // flag and the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, calendarName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendarUri = context.getContentResolver().insert(uri, values);
        // The new calendar's id is the last path segment of the returned URI.
        return calendarUri == null ? -1 : ContentUris.parseId(calendarUri);
    }
}
