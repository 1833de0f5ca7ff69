/*
 * Stand-in for the com.itheima.wheelpicker WheelPicker library view, written from this app's callers:
 * a vertical wheel that draws its items with the selected one centred (larger and darker), scrolls by
 * drag and fling, snaps to an item when it comes to rest and reports that item.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private List<?> data = new ArrayList<>();
    private int selectedPosition;
    private OnItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final float textSize;
    private final float selectedTextSize;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;

    /** Scroll offset in pixels: item i is centred when offset == i * itemHeight. */
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean settling;
    private boolean wasSettling;
    private VelocityTracker velocityTracker;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches View here, and no wheel attributes are read from XML. The
     * library instead reads its own styleable wheel attributes, such as data, text size, colours
     * and visible item count, in this constructor.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        this.data = data;
        // The position is kept where it was, pulled back into the new list.
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        settling = false;
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(selectedTextSize);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight;
        int h = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float reach = getHeight() / 2f + itemHeight;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            if (distance > reach) continue;
            // Size, colour and alpha follow the distance from the centre line.
            float near = Math.max(0f, 1f - distance / itemHeight);
            paint.setTextSize(textSize + (selectedTextSize - textSize) * near);
            paint.setColor(distance < itemHeight / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / reach)));
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                wasSettling = settling;
                settling = false;
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    offset = clamp(offset + (int) (lastY - event.getY()));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                    // A tap that stopped a moving wheel lets it settle; a tap on a resting wheel does nothing.
                    if (wasSettling || offset != nearest(offset)) snapTo(offset);
                    return true;
                }
                dragging = false;
                if (Math.abs(vy) > minFling) {
                    scroller.fling(0, offset, 0, (int) -vy, 0, 0, 0, maxOffset());
                    scroller.setFinalY(nearest(scroller.getFinalY()));
                    startSettling();
                } else {
                    snapTo(offset);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void snapTo(int from) {
        scroller.startScroll(0, from, 0, nearest(from) - from, 250);
        startSettling();
    }

    private void startSettling() {
        settling = true;
        removeCallbacks(settle);
        postOnAnimation(settle);
    }

    /** Moves the wheel on each animation frame until the scroller stops, then reports the centred item. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (!settling) return;
            if (scroller.computeScrollOffset()) {
                offset = clamp(scroller.getCurrY());
                invalidate();
                postOnAnimation(this);
                return;
            }
            settling = false;
            offset = nearest(scroller.getFinalY());
            selectedPosition = offset / itemHeight;
            invalidate();
            if (listener != null) listener.onItemSelected(WheelPicker.this, data.get(selectedPosition), selectedPosition);
        }
    };

    private int maxOffset() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private int nearest(int value) {
        return clamp(Math.round(value / (float) itemHeight) * itemHeight);
    }
}
