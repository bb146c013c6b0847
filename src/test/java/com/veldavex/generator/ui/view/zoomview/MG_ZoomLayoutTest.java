/*
 * Checks that zooming the layout scales its one child around the given focus point and keeps the
 * zoom within the layout's own limits. The layout is first given a 400 by 400 size. It is then
 * zoomed in, zoomed past its maximum and zoomed below its minimum, and the child's translation is
 * read after each step.
 */
package com.veldavex.generator.ui.view.zoomview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MG_ZoomLayoutTest {
    @Test
    public void zoomKeepsThePointUnderTheFingersAndStaysWithinItsLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MG_ZoomLayout layout = new MG_ZoomLayout(activity, null);
        View child = new View(activity);
        layout.addView(child);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);

        // Zoom 2 about (100, 100): pan = 100 - 100 * 2 = -100 on each axis.
        layout.applyZoom(2f, 100f, 100f);
        // The content point (100, 100) is still under the focus: 100 = pan + 100 * 2.
        assertEquals(2f, layout.getCurrentZoom(), 0f);
        assertEquals(-100f, child.getTranslationX(), 0.001f);
        assertEquals(-100f, child.getTranslationY(), 0.001f);

        // A request of 10 goes past the limit, so the zoom stops at getMaxZoom.
        layout.applyZoom(10f, 200f, 200f);
        assertEquals(layout.getMaxZoom(), layout.getCurrentZoom(), 0f);
        layout.applyZoom(0.1f, 200f, 200f);
        assertEquals(layout.getMinZoom(), layout.getCurrentZoom(), 0f);
        // Back at the minimum zoom, the child is no longer shifted.
        assertEquals(0f, child.getTranslationX(), 0.001f);
    }
}
