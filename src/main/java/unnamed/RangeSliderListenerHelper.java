/*
 * Forwards a value change to a RangeSlider listener, casting the untyped slider argument; anything
 * other than a RangeSlider throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderListenerHelper {

    public static void dispatchValueChange(@NonNull RangeSlider.OnChangeListener listener, Object slider
            , float value, boolean fromUser) {
        listener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
