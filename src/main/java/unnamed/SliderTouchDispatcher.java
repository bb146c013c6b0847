/*
 * Static helpers that cast an untyped source to Slider and pass a start or stop tracking touch to
 * the given listener.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public final class SliderTouchDispatcher {

    public static void dispatchStartTouch(Slider.OnSliderTouchListener l, Object s) {
        l.onStartTrackingTouch((Slider) s);
    }

    public static void dispatchStopTouch(Slider.OnSliderTouchListener l, Object s) {
        l.onStopTrackingTouch((Slider) s);
    }
}
