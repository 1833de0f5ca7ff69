package com.lantalio.aduz.ayo.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar: the week bar above a pager of month pages (swipe for the next or previous
 * month). Selecting a day, by a tap (isClick true) or by paging and scrolling (isClick false), is
 * reported to the OnDateSelectedListener with the day as Calendar.of builds it.
 */
public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    /**
     * Weeks start on Sunday.
     */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    final int mItemHeight;
    Map<String, Calendar> mSchemeDate = new HashMap<>();
    Calendar mSelected;
    private final ViewPager mPager;
    private WeekBar mWeekBar;
    private Class<? extends MonthView> mMonthViewClass;
    private OnDateSelectedListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mItemHeight = dipToPx(56);
        mSelected = today();
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 6 * mItemHeight));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                if (mSelected.getYear() == year && mSelected.getMonth() == month) return;
                // A new month selects today when it holds today, else its first day.
                Calendar today = today();
                mSelected = today.getYear() == year && today.getMonth() == month ? today : Calendar.of(year, month, 1);
                onSelect(false);
            }
        });
    }

    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        mSchemeDate = schemeDate;
        invalidatePages();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Fix mode, the only one: every page has six weeks, so the height never changes.
     */
    public void setFixMode() {
    }

    /**
     * The month page class, made through its (Context) constructor; shows the selected month and
     * reports the selection.
     */
    public void setMonthView(Class<? extends MonthView> monthViewClass) {
        mMonthViewClass = monthViewClass;
        mPager.setAdapter(new MonthAdapter());
        mPager.setCurrentItem(getPosition(mSelected), false);
        onSelect(false);
    }

    /**
     * The week bar class, made through its (Context) constructor and placed above the months.
     */
    public void setWeekBar(Class<? extends WeekBar> weekBarClass) {
        if (mWeekBar != null) removeView(mWeekBar);
        mWeekBar = newInstance(weekBarClass);
        addView(mWeekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(40)));
        mWeekBar.onWeekStartChange(WEEK_START);
        mWeekBar.onDateSelected(mSelected, WEEK_START, false);
    }

    public void scrollToCurrent() {
        Calendar today = today();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /**
     * Shows and selects the day (month 1..12); nothing happens when it is selected already.
     */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.of(year, month, day);
        if (calendar.equals(mSelected)) return;
        mSelected = calendar;
        mPager.setCurrentItem(getPosition(calendar), false);
        onSelect(false);
    }

    void onDayClick(Calendar calendar) {
        mSelected = Calendar.of(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        onSelect(true);
    }

    private void onSelect(boolean isClick) {
        invalidatePages();
        if (mWeekBar != null) mWeekBar.onDateSelected(mSelected, WEEK_START, isClick);
        if (mListener != null) mListener.onDateSelected(mSelected, isClick);
    }

    private void invalidatePages() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            mPager.getChildAt(i).invalidate();
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static int getPosition(Calendar calendar) {
        return (calendar.getYear() - MIN_YEAR) * 12 + calendar.getMonth() - 1;
    }

    private <T> T newInstance(Class<T> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int dipToPx(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (MAX_YEAR - MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView monthView = newInstance(mMonthViewClass);
            monthView.setup(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
