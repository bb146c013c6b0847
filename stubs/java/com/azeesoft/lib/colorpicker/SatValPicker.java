// Stand-in for the saturation/value square of the com.azeesoft colour picker library (not served by any registry).
package com.azeesoft.lib.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SatValBitmapTask;

/**
 * Stand-in for the saturation/value square of com.azeesoft colorpicker (not served by any
 * registry), with the members that SatValBitmapTask uses: its size pickerWidth by pickerHeight,
 * the block size blockSize in which the square is painted, and the selector point selectorX,
 * selectorY that placeSelector moves. A touch moves the
 * selector and reports the colour under it (hue, saturation across, value down) to the listener;
 * setColor places the selector on a colour and repaints the square for its hue.
 */
public class SatValPicker extends View {
    public int pickerWidth;
    public int pickerHeight;
    public int blockSize = 1;
    public float selectorX;
    public float selectorY;
    private final Paint selector = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float hue = -1;
    private OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(int color, String hexVal);
    }

    public SatValPicker(Context context) {
        this(context, null);
    }

    public SatValPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selector.setStyle(Paint.Style.STROKE);
        selector.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        selector.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pickerWidth = w;
        pickerHeight = h;
        if (hue >= 0 && w > 0 && h > 0) {
            new SatValBitmapTask(this).execute(hue);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows the square for this hue; the selector keeps its place. */
    public void setHue(float hue) {
        this.hue = hue;
        if (pickerWidth > 0 && pickerHeight > 0) {
            new SatValBitmapTask(this).execute(hue);
        }
    }

    /** Moves the selector onto the colour's saturation and value, on the square of its hue. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        setHue(hsv[0]);
        placeSelector(hsv[1] * pickerWidth, (1 - hsv[2]) * pickerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        placeSelector(event.getX(), event.getY());
        if (listener != null && pickerWidth > 0 && pickerHeight > 0) {
            int color = Color.HSVToColor(new float[]{Math.max(hue, 0), selectorX / pickerWidth, (pickerHeight - selectorY) / pickerHeight});
            listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
        }
        return true;
    }

    /** Moves the selector to x, y, kept inside the square. */
    public void placeSelector(float x, float y) {
        selectorX = Math.max(0, Math.min(pickerWidth, x));
        selectorY = Math.max(0, Math.min(pickerHeight, y));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(selectorX, selectorY, 8 * getResources().getDisplayMetrics().density, selector);
    }
}
