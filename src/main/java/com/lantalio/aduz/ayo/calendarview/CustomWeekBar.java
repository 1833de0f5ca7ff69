/*
 * Labels and highlights a row of weekday TextViews inflated from custom_week_bar.
 * onWeekStartChange relabels each child for the chosen first weekday. onDateSelected moves the
 * selected state from the child stored in mPreSelectedIndex to the one for the new date.
 */
package com.lantalio.aduz.ayo.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lantalio.aduz.ayo.R;

/**
 * 自定义周视图
 */

public class CustomWeekBar extends WeekBar {

    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        // attachToRoot true makes the layout's views children of this bar, and getChildAt depends
        // on that.
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this,true);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // mPreSelectedIndex starts at 0, so the first call clears child 0.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView)getChildAt(i);
            textView.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * 获取周显示字符串
     */
    private String getWeekString(int i, int weekStart) {
        String[] weekStrArray = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weekStrArray[i];
        } else if (weekStart == 2) {
            // Week start 2 shifts labels forward with wrap: i=6 shows weekStrArray[0]. Any other
            // start shifts back, so i=0 shows entry 6.
            return weekStrArray[i == 6 ? 0 : i + 1];
        } else {
            return weekStrArray[i == 0 ? 6 : i - 1];
        }
    }
}
