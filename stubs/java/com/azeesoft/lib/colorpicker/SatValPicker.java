package com.azeesoft.lib.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the saturation/value square of com.azeesoft colorpicker (not served by any
 * registry), with the members that SatValBitmapTask uses: its size d by f, the block size p in
 * which the square is painted, and the selector point i, j that b moves.
 */
public class SatValPicker extends View {
    public int d;
    public int f;
    public int p = 1;
    public float i;
    public float j;
    private final Paint selector = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        d = w;
        f = h;
    }

    /** Moves the selector to x, y, kept inside the square. */
    public void b(float x, float y) {
        i = Math.max(0, Math.min(d, x));
        j = Math.max(0, Math.min(f, y));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(i, j, 8 * getResources().getDisplayMetrics().density, selector);
    }
}
