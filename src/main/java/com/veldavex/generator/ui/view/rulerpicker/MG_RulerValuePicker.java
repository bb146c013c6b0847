package com.veldavex.generator.ui.view.rulerpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldavex.generator.R;

import unnamed.RulerDrawer;
import unnamed.RulerValueListener;

/**
 * A horizontal ruler whose value is the indicator under the centre notch; its range comes from
 * the rulerMinValue and rulerMaxValue attributes. Scrolling reports the
 * value through valueListener; when the scroll stops the ruler snaps to the nearest indicator
 * (see RulerScrollView).
 */
public class MG_RulerValuePicker extends FrameLayout implements RulerScrollView.RulerScrollListener {
    public final RulerScrollView scrollView;
    public final RulerDrawer rulerView;
    public RulerValueListener valueListener;
    public boolean userScrolling;
    public final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MG_RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scrollView = new RulerScrollView(context, this);
        scrollView.setHorizontalScrollBarEnabled(false);
        rulerView = new RulerDrawer(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MG_RulerValuePicker);
        rulerView.minValue = a.getInteger(R.styleable.MG_RulerValuePicker_rulerMinValue, 0);
        rulerView.maxValue = a.getInteger(R.styleable.MG_RulerValuePicker_rulerMaxValue, 100);
        a.recycle();
        scrollView.addView(rulerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        notchPaint.setColor(Color.RED);
        notchPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public int getMinValue() {
        return rulerView.minValue;
    }

    public int getMaxValue() {
        return rulerView.maxValue;
    }

    public int getCurrentValue() {
        int value = rulerView.minValue + Math.round(scrollView.getScrollX() / (float) rulerView.indicatorInterval);
        return Math.max(rulerView.minValue, Math.min(rulerView.maxValue, value));
    }

    /**
     * Scrolls the ruler to the value, clamped to the ruler's range. The scroll is reported with
     * userScrolling false.
     */
    public void selectValue(int value) {
        final int clamped = Math.max(rulerView.minValue, Math.min(rulerView.maxValue, value));
        userScrolling = false;
        // At once, so that a step button reads the new value back; again once laid out.
        scrollView.scrollTo((clamped - rulerView.minValue) * rulerView.indicatorInterval, 0);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo((clamped - rulerView.minValue) * rulerView.indicatorInterval, 0);
            }
        });
    }

    public void setValuePickerListener(RulerValueListener listener) {
        valueListener = listener;
    }

    /**
     * Heights of the long and the short indicators, as parts of the ruler's height.
     */
    public void setIndicatorHeightRatio(float longRatio, float shortRatio) {
        rulerView.longIndicatorRatio = longRatio;
        rulerView.shortIndicatorRatio = shortRatio;
        rulerView.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            rulerView.requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), notchPaint);
    }
}
