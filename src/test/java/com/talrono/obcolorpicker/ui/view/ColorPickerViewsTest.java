/*
 * Unit tests for the colour picker's gradient seek bar and hue picker, each built on the test
 * application wrapped in the ColorPicker_Light theme. They check which position and colour the bar
 * reports, that out-of-range positions are clamped to the ends, and when the hue picker calls its
 * listener with refresh-on-stop off and on.
 */
package com.talrono.obcolorpicker.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.veldavex.generator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerViewsTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ColorPicker_Light);

    @Test
    public void gradientBarReportsTheColourUnderTheThumb() {
        ObColorPickerGradientSeekBar bar = new ObColorPickerGradientSeekBar(context);
        List<int[]> reports = new ArrayList<>();
        bar.setOnColorChangeListener((value, color) -> reports.add(new int[]{value, color}));

        // With three stops, red sits at the midpoint of the 0..100 range.
        bar.setColors(new int[]{Color.BLACK, Color.RED, Color.WHITE});
        bar.setPosition(25, false);
        bar.setPosition(75, true);

        // Only two reports reach the listener: the first carries 50 and red, the midpoint, and the
        // second carries 75.
        assertEquals(2, reports.size());
        assertEquals(50, reports.get(0)[0]);
        assertEquals(Color.RED, reports.get(0)[1]);
        assertEquals(75, reports.get(1)[0]);
        // 75 is halfway from red to white, so green and blue go from 0 to 128 while red stays 255.
        assertEquals(Color.rgb(255, 128, 128), reports.get(1)[1]);
    }

    @Test
    public void gradientBarKeepsTheThumbOnTheBar() {
        ObColorPickerGradientSeekBar bar = new ObColorPickerGradientSeekBar(context);
        bar.setColors(new int[]{Color.BLACK, Color.WHITE});
        // 140 and -3 lie outside 0..100 and are clamped to the white and black ends.
        bar.setPosition(140, false);
        assertEquals(Color.WHITE, bar.getColor());
        bar.setPosition(-3, false);
        assertEquals(Color.BLACK, bar.getColor());
    }

    @Test
    public void huePickerReportsEveryChangeOrOnlyTheEndOfADrag() {
        ObColorPickerHuePicker picker = new ObColorPickerHuePicker(context);
        // Max 360 makes each progress step one degree of hue.
        picker.setMax(360);
        List<Float> hues = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        picker.setOnHuePickedListener(new ObColorPickerHuePicker.OnHuePickedListener() {
            @Override public void onStartTracking() { }
            @Override public void onStopTracking(int progress) { ends.add(progress); }
            @Override public void onHuePicked(float hue) { hues.add(hue); }
        });

        picker.setProgress(120);
        // With refresh-on-stop off, setProgress reports the hue at once.
        assertEquals(List.of(120f), hues);

        picker.setRefreshOnStopProgress(true);
        // With refresh-on-stop on, a change in mid-drag is not reported.
        picker.onProgressChanged(picker, 200, true);
        assertEquals(1, hues.size());
        picker.onStopTrackingTouch(picker);
        // Calling onProgressChanged by hand didn't move the progress, so the stop reports 120
        // again as the hue and as the end progress.
        assertEquals(List.of(120f, 120f), hues);
        assertEquals(List.of(120), ends);
    }
}
