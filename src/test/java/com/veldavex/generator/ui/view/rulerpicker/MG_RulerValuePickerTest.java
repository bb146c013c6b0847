/*
 * Measures and lays out a picker at 300 by 60, and registers a listener that records only the
 * no-argument callback. It then places the inner scroll view between two ticks and runs its stop
 * check by hand. lastScrollX is set to the current position first, so the check runs as if the
 * scroll had come to rest, without waiting for any delayed post.
 */
package com.veldavex.generator.ui.view.rulerpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.RulerValueListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MG_RulerValuePickerTest {
    @Test
    public void aStoppedScrollSettlesOnTheNearestValueAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null AttributeSet builds the picker with no XML attributes.
        MG_RulerValuePicker picker = new MG_RulerValuePicker(activity, null);
        activity.setContentView(picker);
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 60);
        final List<String> reported = new ArrayList<>();
        picker.setValuePickerListener(new RulerValueListener() {
            @Override
            public void onValueChanged(int value, boolean fromUser) {
            }

            @Override
            public void onValueChanged() {
                reported.add("settled");
            }
        });
        // The assertions treat value v as sitting at scroll position v × interval.
        int interval = picker.rulerView.indicatorInterval;

        // A bit more than half an interval past value 30 snaps on to 31.
        picker.scrollView.scrollTo(30 * interval + interval / 2 + 1, 0);
        picker.scrollView.lastScrollX = picker.scrollView.getScrollX();
        picker.scrollView.scrollStopCheck.run();

        // The snap is expected to land exactly on 31's tick, to read back 31, and to report
        // settling once.
        assertEquals(31 * interval, picker.scrollView.getScrollX());
        assertEquals(31, picker.getCurrentValue());
        assertEquals(1, reported.size());
    }
}
