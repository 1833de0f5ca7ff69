package com.lantalio.aduz.ayo.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One month page: seven columns from Sunday, with the days of the neighbouring months filling
 * the first and last weeks. Subclasses draw each cell; a tap on a day of the month selects it.
 */
public abstract class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Baseline that centres mCurMonthTextPaint's text vertically in a cell.
     */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    /**
     * Fill of the selected cell; transparent unless a subclass gives it a colour.
     */
    protected Paint mSelectedPaint = new Paint();

    private CalendarView mCalendarView;
    private final List<Calendar> mItems = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        initTextPaint(mCurMonthTextPaint, 0xff333333, 16);
        initTextPaint(mOtherMonthTextPaint, 0xffe1e1e1, 16);
        initTextPaint(mOtherMonthLunarTextPaint, 0xffe1e1e1, 10);
        initTextPaint(mSchemeTextPaint, 0xff333333, 16);
        initTextPaint(mSelectTextPaint, Color.WHITE, 16);
        initTextPaint(mCurDayTextPaint, Color.RED, 16);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(Color.TRANSPARENT);
    }

    private void initTextPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    /**
     * Fills the page with the weeks of year/month.
     */
    void setup(CalendarView calendarView, int year, int month) {
        mCalendarView = calendarView;
        mItemHeight = calendarView.mItemHeight;
        GregorianCalendar day = new GregorianCalendar(year, month - 1, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        int count = 6 * 7;
        for (int i = 0; i < count; i++) {
            Calendar calendar = Calendar.of(day.get(java.util.Calendar.YEAR),
                    day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            mItems.add(calendar);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    /**
     * Called once the cell sizes are known, before drawing.
     */
    protected void onPreviewHook() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            Calendar scheme = mCalendarView.mSchemeDate.get(calendar.toString());
            calendar.setScheme(scheme == null ? null : scheme.getScheme());
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = isSelected(calendar);
            if (isSelected) {
                if (onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /**
     * Draws the selection of a cell; returns whether its scheme is to be drawn as well.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * Whether the cell is the selected day of this page's month.
     */
    protected boolean isSelected(Calendar calendar) {
        return calendar.isCurrentMonth() && calendar.equals(mCalendarView.mSelected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags are taken by the month pager, so an ACTION_UP that reaches here ends a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int column = (int) (event.getX() / mItemWidth);
            int index = (int) (event.getY() / mItemHeight) * 7 + column;
            if (column < 7 && index < mItems.size() && mItems.get(index).isCurrentMonth()) {
                mCalendarView.onDayClick(mItems.get(index));
            }
        }
        return true;
    }
}
