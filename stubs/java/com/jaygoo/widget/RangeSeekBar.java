/*
 * Stand-in for the RangeSeekBar widget (com.jaygoo.widget; no registry serves it): a small
 * working one-thumb seek bar over 0..100 that draws its track and thumb and reports changes.
 */
package com.jaygoo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RangeIndicatorState;
import unnamed.RangeSeekBarListener;

/**
 * A touch maps its x linearly between the padded track ends to a value, and setProgress clamps
 * that value, repaints and calls the listener. The range and the thumb count are fixed here,
 * unlike the library's widget, whose range and single or range mode can be set.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float value = MIN;
    private RangeSeekBarListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 9f * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3f * density);
        progressPaint.setColor(Color.rgb(0x1E, 0x3A, 0x8A));
        progressPaint.setStrokeWidth(3f * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2f * density, 0f, 1f * density, Color.GRAY);
    }

    public void setOnRangeChangedListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to value (held within 0..100) and reports it, as a drag does. */
    public void setProgress(float value) {
        this.value = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this);
        }
    }

    /** The thumb's state: [0] holds the value (a one-thumb bar has no second one). */
    public RangeIndicatorState[] getRangeSeekBarState() {
        RangeIndicatorState state = new RangeIndicatorState();
        state.value = value;
        state.indicatorText = String.valueOf((int) value);
        state.minReached = value <= MIN;
        state.maxReached = value >= MAX;
        return new RangeIndicatorState[]{state};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = left() + (right() - left()) * (value - MIN) / (MAX - MIN);
        canvas.drawLine(left(), y, right(), y, trackPaint);
        canvas.drawLine(left(), y, x, y, progressPaint);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || right() <= left()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTracking();
                }
                setProgress(toValue(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(toValue(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(toValue(event.getX()));
                if (listener != null) {
                    listener.onStopTracking();
                }
                return true;
            default:
                return false;
        }
    }

    private float toValue(float x) {
        return MIN + (x - left()) / (right() - left()) * (MAX - MIN);
    }
}
