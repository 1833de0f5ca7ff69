/*
 * Draws the day cells of a month grid as a MonthView subclass. The constructor styles the
 * inherited paints and this class's own paints. onPreviewHook derives the selection radius mRadius
 * from the cell size, onDrawSelected fills a circle behind a selected day, and onDrawScheme places
 * a small dot for days with a scheme. onDrawText draws the day number and outlines today. Every
 * cell shares the same paints, so each draw call resets the colors it needs instead of keeping the
 * previous cell's values, and isSelecWorke and isSelecJia look a day up in two fixed lists by
 * building a year-month-day string.
 */
package com.lantalio.aduz.ayo.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.lantalio.aduz.ayo.R;

import java.util.Arrays;
import java.util.List;

public class CustomMonthView extends MonthView {

    private Paint mTextPaint = new Paint();
    Paint mPaintCircle;
    Context context;

    /**
     * Field initializers such as mSchemeBasicPaint = new Paint() run before this body, so those
     * paints already exist when they are configured here; every size goes through dipToPx so it
     * scales with screen density.
     */
    public CustomMonthView(Context context) {
        super(context);
        this.context = context;

        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setStrokeWidth(2f);
        mPaintCircle.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextSize(dipToPx(context, 8f));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);


        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(Color.WHITE);


        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(getResources().getColor(R.color.white));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);
        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2f);

         mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.bebas));
         mSchemeTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.bebas));
         mSelectTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.bebas));
         mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.bebas));

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Centers text vertically in a circle of radius mCircleRadius: the radius, minus the
        // font's descent, plus half the font's full height, then pushed down by 1dp.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division truncates before the multiply: a 110px cell gives 10*4 = 40, but a
        // 105px cell gives 9*4 = 36 rather than 38.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centered in the cell with mRadius from onPreviewHook; at 4/11 of the
        // smaller cell side, its diameter stays inside the cell.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        //点
        if (!calendar.isCurrentMonth()) return;
        // Days outside the current month get no dot; week values 0 and 6 use bg_50fff and all
        // others use white, the same split onDrawText uses for the day number.
        int week = calendar.getWeek();
        if (week == 0 || week == 6)
            mPointPaint.setColor(getResources().getColor(R.color.bg_50fff));
        else
            mPointPaint.setColor(getResources().getColor(R.color.white));

        // The dot sits half its radius right of the cell's center, one text size below a third of
        // the cell height, raised by 5px.
        float cx = mPointRadius / 2 + x + mItemWidth / 2;
        float cy = mItemHeight / 3 + y + mSelectTextPaint.getTextSize() - 5;
        canvas.drawCircle(cx, cy, mPointRadius, mPointPaint);


    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Cells outside the current month draw no text, so for the rest of this method
        // isCurrentMonth() is true and each ternary below picks the current-month paint.
        if (!calendar.isCurrentMonth()) return;
        final float cx = x + mItemWidth / 2;
        // top is a sixth of a cell above y, which moves the inherited baseline mTextBaseLine up
        // within the cell.
        final int top = y - mItemHeight / 6;

        mCurMonthTextPaint.setColor(0xff333333);
        mOtherMonthTextPaint.setColor(getResources().getColor(android.R.color.transparent));
        mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        // The paints are shared, so colors are reset on every call; without the else branch, a
        // weekday drawn after a weekend would keep bg_50fff.
        int week = calendar.getWeek();
        if (week == 0 || week == 6) {
            mPointPaint.setColor(getResources().getColor(R.color.bg_50fff));
            mSchemeTextPaint.setColor(getResources().getColor(R.color.bg_50fff));
            mSelectTextPaint.setColor(getResources().getColor(R.color.bg_50fff));
            mCurMonthTextPaint.setColor(getResources().getColor(R.color.bg_50fff));
        } else {
            mPointPaint.setColor(getResources().getColor(R.color.white));
            mSchemeTextPaint.setColor(getResources().getColor(R.color.white));
            mSelectTextPaint.setColor(getResources().getColor(R.color.white));
            mCurMonthTextPaint.setColor(getResources().getColor(R.color.white));
        }
        // dotY puts the selected-day dot under the number: a third of the cell plus 3px, then one
        // text size, then two padding steps of 3dp each.
        final float dotY = mItemHeight / 3 + y + 3 + mSelectTextPaint.getTextSize() + mPadding * 2;

        mPaintCircle.setStrokeWidth(2f);
        mOtherMonthTextPaint.setStrokeWidth(2f);
        mPaintCircle.setStrokeWidth(3f);
        String schem = calendar.getScheme();
        // A selected day is drawn in this order: a white dot when the scheme string is non-empty,
        // then a filled circle with mCurrentDayPaint, then the number in tv_FB515D; where they
        // overlap, later drawing covers earlier drawing.
        if (isSelected) {
            if (!TextUtils.isEmpty(schem)) {
                mPointPaint.setColor(getResources().getColor(R.color.white));
                canvas.drawCircle(x + mItemWidth / 2, dotY, mPointRadius, mPointPaint);
            }
            canvas.drawCircle(cx, mItemHeight / 3 + y + 3, mRadius, mCurrentDayPaint);
            mSelectTextPaint.setColor(getResources().getColor(R.color.tv_FB515D));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSelectTextPaint : mOtherMonthTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        // When today is not selected, it gets a stroked outline from mPaintCircle, and its number
        // is redrawn in white over the text already drawn above; setPathEffect(null) keeps the
        // outline solid.
        if (calendar.isCurrentDay() && !isSelected) {
            mPaintCircle.setPathEffect(null);
            canvas.drawCircle(cx, y + mItemHeight / 3 + 3, mRadius, mPaintCircle);
            // White lasts only until the next call, which resets mSelectTextPaint by weekday.
            mSelectTextPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
        }

    }

    /**
     * Builds the key from getYear, getMonth and getDay with no zero padding, so extraWorkdays
     * entries must also omit leading zeros; the scan is linear and returns true on the first exact
     * match, false for any unlisted date.
     */
    public boolean isSelecWorke(Calendar calendar) {
        String mCurrentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        for (String wroke : extraWorkdays) {
            if (wroke.equals(mCurrentDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same unpadded key as isSelecWorke and returns the index of the first matching
     * lawHolidays entry, or 0 when none matches; listed indexes run from 1 to 3, so 0 cannot be
     * mistaken for a hit.
     */
    public int isSelecJia(Calendar calendar) {
        String mCurrentDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        for (Holidays holidays : lawHolidays) {
            if (holidays.day.equals(mCurrentDate)) {
                return holidays.index;
            }
        }
        return 0;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 3dp at density 2.5 gives 7.5 + 0.5 = 8.0,
     * so 8px.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * One listed day: day is the unpadded key that isSelecJia compares against, and index is what
     * isSelecJia returns for it.
     */
    public class Holidays {
        public String day;
        public int index;

        public Holidays(String day, int index) {
            this.day = day;
            this.index = index;
        }
    }

    /**
     * A fixed-size list from Arrays.asList; in it, each run of consecutive days starts with index
     * 1, ends with 3, and has 2 for the days between.
     */
    private List<Holidays> lawHolidays = Arrays.asList(
            new Holidays("2018-12-30", 1), //元旦,
            new Holidays("2018-12-31", 2), //元旦,
            new Holidays("2019-1-1", 3), //元旦,
            new Holidays("2019-2-4", 1), //除夕,
            new Holidays("2019-2-5", 2), //大年初一,
            new Holidays("2019-2-6", 2),
            new Holidays("2019-2-7", 2),
            new Holidays("2019-2-8", 2),
            new Holidays("2019-2-9", 2),
            new Holidays("2019-2-10", 3),
            new Holidays("2019-4-5", 1), //清明节,
            new Holidays("2019-4-6", 2), //清明节,
            new Holidays("2019-4-7", 3), //清明节,
            new Holidays("2019-5-1", 1), //劳动节,
            new Holidays("2019-5-2", 2), //劳动节,
            new Holidays("2019-5-3", 2), //劳动节,
            new Holidays("2019-5-4", 3), //劳动节,
            new Holidays("2019-6-7", 1), //端午节,
            new Holidays("2019-6-8", 2), //端午节,
            new Holidays("2019-6-9", 3), //端午节,
            new Holidays("2019-9-13", 1), //中秋节,
            new Holidays("2019-9-14", 2), //中秋节,
            new Holidays("2019-9-15", 3), //中秋节,
            new Holidays("2019-10-1", 1), //国庆节,
            new Holidays("2019-10-2", 2), //国庆节,
            new Holidays("2019-10-3", 2), //国庆节,
            new Holidays("2019-10-4", 2), //国庆节
            new Holidays("2019-10-5", 2), //国庆节
            new Holidays("2019-10-6", 2), //国庆节
            new Holidays("2019-10-7", 3) //国庆节
    );

    /**
     * The days isSelecWorke matches against, in the same unpadded format as lawHolidays.
     */
    private List<String> extraWorkdays = Arrays.asList(
            "2019-2-2", //春节补休
            "2019-2-3", //春节补休
            "2019-4-28",
            "2019-5-5", //劳动节补休
            "2019-9-29", //国庆节、中秋节前调休
            "2019-10-12" //国庆节补休
    );

    /**
     * Set in onPreviewHook from the cell size; used for the selected fill and for today's outline.
     */
    private int mRadius;
    private Paint mCurrentDayPaint = new Paint();
    private Paint mSchemeBasicPaint = new Paint();
    private float mSchemeBaseLine;
    /**
     * Only feeds the mSchemeBaseLine computation.
     */
    private float mCircleRadius;
    private Paint mPointPaint = new Paint();
    private int mPadding;
    private float mPointRadius;
}
