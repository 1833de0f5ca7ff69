package com.lantalio.aduz.ayo.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of weekday names above the month pages. CalendarView sets the first weekday
 * (java.util.Calendar style: 1 = Sunday, 2 = Monday, 7 = Saturday) and reports each selection.
 */
public abstract class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected abstract void onDateSelected(Calendar calendar, int weekStart, boolean isClick);

    protected abstract void onWeekStartChange(int weekStart);

    /**
     * The column of the calendar's weekday when the week starts on weekStart.
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() + 8 - weekStart) % 7;
    }
}
