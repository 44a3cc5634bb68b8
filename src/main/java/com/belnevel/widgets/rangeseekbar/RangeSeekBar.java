/*
 * Keeps the full range and the chosen range as ints, and maps between values and pixels inside the
 * padding with toX and toValue. A touch down picks the thumb by distance. Down and move then set
 * that thumb, clamped against the other so that min never passes max. onDraw paints the track, the
 * chosen segment and both thumbs from the current state.
 */
package com.belnevel.widgets.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range of whole numbers between the range values; the thumb
 * nearer the touch moves. The listener hears the new range while dragging when
 * setNotifyWhileDragging(true), else when the finger lifts.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These start as 0 to 100 with the whole range chosen; setRangeValues resets the chosen range
     * to the new full range.
     */
    private int absoluteMin = 0, absoluteMax = 100, selectedMin = 0, selectedMax = 100;
    private boolean notifyWhileDragging;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<Integer> listener;

    public RangeSeekBar(Context context) {
        super(context);
        // 48 dp in pixels: at density 2 the minimum height is 96.
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    public void setSelectedMinValue(Integer value) {
        // Clamped into absoluteMin..selectedMax: with 0..100 and max 80, asking for 90 gives 80. A
        // null keeps the old value but still redraws.
        if (value != null) selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(Integer value) {
        if (value != null) selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public Integer getSelectedMinValue() {
        return selectedMin;
    }

    public Integer getSelectedMaxValue() {
        return selectedMax;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    @SuppressWarnings("unchecked")
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<?> listener) {
        // The cast is unchecked; the bar passes Integer values to whatever listener it is given.
        this.listener = (OnRangeSeekBarChangeListener<Integer>) listener;
    }

    private float toX(int value) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // With width 300, no padding and range 0..100, value 50 maps to x 150; max(1, …) keeps a
        // range whose ends are equal from dividing by zero.
        return getPaddingLeft() + w * (value - absoluteMin) / (float) Math.max(1, absoluteMax - absoluteMin);
    }

    private int toValue(float x) {
        // Before layout the width is 0, and max(1, …) keeps the division defined; the result is
        // then clamped into the full range.
        float w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int v = Math.round(absoluteMin + (x - getPaddingLeft()) / w * (absoluteMax - absoluteMin));
        return Math.max(absoluteMin, Math.min(absoluteMax, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the min thumb: with 20..80 chosen, a touch at 50 is 30 from each
                // thumb and moves min.
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Each thumb stops at the other: dragging min past a max of 80 leaves min at 80.
                if (draggingMin) selectedMin = Math.min(value, selectedMax); else selectedMax = Math.max(value, selectedMin);
                invalidate();
                if (notifyWhileDragging && listener != null) listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always reports the final range, even when it was already
                // reported while dragging.
                if (listener != null) listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
                return true;
            default:
                // Other actions, cancel among them, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(6);
        canvas.drawLine(toX(absoluteMin), cy, toX(absoluteMax), cy, paint);
        paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        // Stroke 6 and radius 18 are raw pixels, not scaled by density.
        canvas.drawCircle(toX(selectedMin), cy, 18, paint);
        canvas.drawCircle(toX(selectedMax), cy, 18, paint);
    }
}
