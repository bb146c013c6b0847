package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import unnamed.HueWheelFactory;

/**
 * A seek bar over the hue rainbow; the progress is the hue in degrees (the dialog sets max 360).
 * Every progress change is reported, or only the last one of a drag with refresh-on-stop. While
 * the thumb is dragged, the dialog's scroll containers (scrollView, multipleColorScrollView,
 * horizontalScrollView, multipleColorHorizontalScrollView) stop scrolling.
 */
public class ObColorPickerHuePicker extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * onStartTracking: a drag starts; onStopTracking: it ends at the given progress; onHuePicked:
     * the hue picked, in degrees.
     */
    public interface OnHuePickedListener {
        void onStartTracking();

        void onStopTracking(int progress);

        void onHuePicked(float hue);
    }

    public ObColorPickerCompatScrollView scrollView;
    public ObColorPickerCompatScrollView multipleColorScrollView;
    public ObColorPickerCompatHorizontalScrollView horizontalScrollView;
    public ObColorPickerCompatHorizontalScrollView multipleColorHorizontalScrollView;
    private OnHuePickedListener listener;
    private boolean refreshOnStopProgress;

    public ObColorPickerHuePicker(Context context) {
        this(context, null);
    }

    public ObColorPickerHuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressDrawable(new BitmapDrawable(getResources(), HueWheelFactory.createHueBitmap(360, 1)));
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnHuePickedListener(OnHuePickedListener listener) {
        this.listener = listener;
    }

    public void setRefreshOnStopProgress(boolean refreshOnStopProgress) {
        this.refreshOnStopProgress = refreshOnStopProgress;
    }

    private void pick() {
        if (listener != null) listener.onHuePicked(getProgress() * 360f / getMax());
    }

    private void setScrollDisabled(boolean disabled) {
        if (scrollView != null) scrollView.setScrollDisabled(disabled);
        if (multipleColorScrollView != null) multipleColorScrollView.setScrollDisabled(disabled);
        if (horizontalScrollView != null) horizontalScrollView.setScrollDisabled(disabled);
        if (multipleColorHorizontalScrollView != null) multipleColorHorizontalScrollView.setScrollDisabled(disabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) setScrollDisabled(true);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) setScrollDisabled(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!refreshOnStopProgress || !fromUser) pick();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStartTracking();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (refreshOnStopProgress) pick();
        if (listener != null) listener.onStopTracking(getProgress());
    }
}
