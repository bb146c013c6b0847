/*
 * Paints a gradient bar of the colour seeds and a thumb filled with the colour under it, and moves
 * the thumb on every touch. Nothing is notified, so callers read the value back from the public
 * progress field or from getColor.
 */
package com.talrono.obcustomfilter.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrono.obcolorpicker.ui.view.ObColorPickerGradientSeekBar;

/**
 * The tint bar of the custom filters: a ramp of colour seeds with a thumb at progress out of
 * maxValue. The colour under the thumb is the tint.
 */
public class ObCustomFilterGradientSeekBar extends View {
    /** Thumb value, 0 to maxValue. */
    public int progress;
    /** Maximum value. */
    public int maxValue = 200;
    private int[] colorSeeds = {0xFF000000, 0xFFFFFFFF};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ObCustomFilterGradientSeekBar(Context context) {
        this(context, null);
    }

    public ObCustomFilterGradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field initializer has already set maxValue to 200, so progress starts at 100;
        // changing maxValue later does not move it.
        progress = maxValue / 2;
    }

    public void setColorSeeds(int[] colorSeeds) {
        this.colorSeeds = colorSeeds.clone();
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getColor() {
        return ObColorPickerGradientSeekBar.colorAt(colorSeeds, progress / (float) maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(r, r / 2, getWidth() - r, getHeight() - r / 2, r / 2, r / 2, paint);
        // The shared paint must drop the shader, or the thumb would be filled with the gradient
        // instead of getColor.
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawCircle(r + (getWidth() - 2 * r) * progress / maxValue, r, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f;
        float width = getWidth() - 2 * r;
        if (!isEnabled() || width <= 0) return false;
        // Every action, including down, move, up and cancel, sets progress. In a 240 by 40 view
        // the bar runs from x 20 to 220, so x 70 gives progress 50.
        progress = Math.max(0, Math.min(maxValue, Math.round((event.getX() - r) / width * maxValue)));
        invalidate();
        return true;
    }
}
