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
 * the thumb is dragged, the dialog's scroll containers f, g, i and j stop scrolling.
 */
public class ObColorPickerHuePicker extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /** a: a drag starts; b: it ends at the given progress; c: the hue picked, in degrees. */
    public interface a {
        void a();

        void b(int progress);

        void c(float hue);
    }

    public ObColorPickerCompatScrollView f;
    public ObColorPickerCompatScrollView g;
    public ObColorPickerCompatHorizontalScrollView i;
    public ObColorPickerCompatHorizontalScrollView j;
    private a listener;
    private boolean refreshOnStopProgress;

    public ObColorPickerHuePicker(Context context) {
        this(context, null);
    }

    public ObColorPickerHuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressDrawable(new BitmapDrawable(getResources(), HueWheelFactory.createHueBitmap(360, 1)));
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnHuePickedListener(a listener) {
        this.listener = listener;
    }

    public void setRefreshOnStopProgress(boolean refreshOnStopProgress) {
        this.refreshOnStopProgress = refreshOnStopProgress;
    }

    private void pick() {
        if (listener != null) listener.c(getProgress() * 360f / getMax());
    }

    private void setScrollDisabled(boolean disabled) {
        if (f != null) f.setScrollDisabled(disabled);
        if (g != null) g.setScrollDisabled(disabled);
        if (i != null) i.setScrollDisabled(disabled);
        if (j != null) j.setScrollDisabled(disabled);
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
        if (listener != null) listener.a();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (refreshOnStopProgress) pick();
        if (listener != null) listener.b(getProgress());
    }
}
