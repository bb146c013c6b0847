/*
 * Measures three custom views from this package directly, without laying them out: a card with an
 * aspect ratio, a linear layout with a height cap, and a pager. Each view is built on the test's
 * Activity and measured with hand-made specs, so the results depend only on the view's own
 * measuring and touch code. The plain Application stands in for the app's own class.
 */
package com.veldavex.generator.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardViewsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void measure(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Test
    public void aTemplateCardKeepsItsRatio() {
        MG_MyCardViewNew card = new MG_MyCardViewNew(activity);
        // With width exactly 300 and height unbounded, the expected height is 300 / 0.5 = 600.
        card.setAspectRatio(0.5f, 400f, 800f);
        measure(card, 300, View.MeasureSpec.EXACTLY, 0, View.MeasureSpec.UNSPECIFIED);
        assertEquals(600, card.getMeasuredHeight());
        // Too tall for the room it has: the height is kept and the width follows.
        measure(card, 300, View.MeasureSpec.EXACTLY, 400, View.MeasureSpec.AT_MOST);
        // Capped at 400 high, the width follows as 400 × 0.5 = 200, below the 300 offered.
        assertEquals(400, card.getMeasuredHeight());
        assertEquals(200, card.getMeasuredWidth());
    }

    @Test
    public void aListCardIsNoTallerThanTheScreenIsWide() {
        MG_MaxHeightLinearLayout frame = new MG_MaxHeightLinearLayout(activity);
        View content = new View(activity);
        // The child asks for 2000 px, well above the cap.
        content.setMinimumHeight(2000);
        frame.addView(content);
        frame.initMaxHeight(activity, 720);
        measure(frame, 360, View.MeasureSpec.EXACTLY, 0, View.MeasureSpec.UNSPECIFIED);
        // Even under an unbounded height spec, the 2000 px child is cut to the 720 passed to
        // initMaxHeight.
        assertEquals(720, frame.getMeasuredHeight());
    }

    @Test
    public void theHomePagerIgnoresSwipes() {
        MG_NonSwipeAbleViewPager pager = new MG_NonSwipeAbleViewPager(activity);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        // A plain down event is neither intercepted nor consumed, so the pager never starts a
        // drag.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }
}
