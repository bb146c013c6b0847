/*
 * Draws a rounded bar filled with a left-to-right gradient of colors, and a ring-edged thumb
 * filled with the colour under it. It maps touches to a position from 0 to MAX. setPosition clamps
 * and repaints, and touches and setColors report the position and getColor to the listener.
 * colorAt computes that colour and is shared with ObCustomFilterGradientSeekBar.
 */
package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar showing a colour ramp (the dialog gives black, the picked colour, white). The
 * thumb position runs from 0 to 100; the colour under the thumb is reported to the listener.
 */
public class ObColorPickerGradientSeekBar extends View {
    public static final int MAX = 100;

    public interface OnGradientChangeListener {
        void onColorChanged(int value, int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int[] colors = {Color.BLACK, Color.WHITE};
    private int position = MAX / 2;
    private OnGradientChangeListener listener;

    public ObColorPickerGradientSeekBar(Context context) {
        this(context, null);
    }

    public ObColorPickerGradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // The ring is 3 dp wide, and onDraw shrinks the thumb by this width to keep the ring
        // inside the view.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnGradientChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb to position (0 to 100), reporting the colour under it when notify is set. */
    public void setPosition(int position, boolean notify) {
        this.position = Math.max(0, Math.min(MAX, position));
        invalidate();
        if (notify) report();
    }

    /** Replaces the ramp; the colour under the thumb changes with it and is reported. */
    public void setColors(int[] colors) {
        // Copied so later edits to the caller's array leave the ramp alone; the colour is reported
        // even when the thumb stays put.
        this.colors = colors.clone();
        invalidate();
        report();
    }

    public int getColor() {
        return colorAt(colors, position / (float) MAX);
    }

    private void report() {
        if (listener != null) listener.onColorChanged(position, getColor());
    }

    /** The colour at fraction (0 to 1) of evenly spaced stops, as LinearGradient draws it. */
    public static int colorAt(int[] stops, float fraction) {
        if (stops.length == 1) return stops[0];
        float scaled = Math.max(0f, Math.min(1f, fraction)) * (stops.length - 1);
        // Capping the index at length - 2 keeps fraction 1 on the last segment with t = 1. For
        // stops {black, red, white} at 0.75, scaled is 1.5, index 1 and t 0.5, giving red 255 with
        // green and blue 128 (127.5 rounded).
        int index = Math.min((int) scaled, stops.length - 2);
        float t = scaled - index;
        int from = stops[index];
        int to = stops[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        // The bar is inset by r at each end so the thumb fits at 0 and 100, and it spans half the
        // height. In a 200 by 40 view, r is 20 and the bar runs from x 20 to 180, so position 25
        // puts the thumb at 60.
        bar.set(r, r / 2, getWidth() - r, getHeight() - r / 2);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bar, r / 2, r / 2, barPaint);
        float x = bar.left + bar.width() * position / MAX;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, r, r - ringPaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(x, r, r - ringPaint.getStrokeWidth(), ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scroll containers from taking the drag. There is no break, so ACTION_DOWN
                // falls through and moves the thumb too.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float r = radius();
                float width = getWidth() - 2 * r;
                // In the 200 by 40 view, x 100 gives 50 and x 190 gives 106, which setPosition
                // clamps to 100. A view no wider than its height moves nothing but still consumes
                // the touch.
                if (width > 0) setPosition(Math.round((event.getX() - r) / width * MAX), true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
