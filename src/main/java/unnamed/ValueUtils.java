package unnamed;

import com.airbnb.lottie.value.Keyframe;

/**
 * Keyframe value helpers.
 */
public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * A value that is not interpolated: the start value until the keyframe is complete, then the
     * end value (the start value again when there is none).
     */
    public static Object getValue(Keyframe state, float value) {
        if (value != 1.0f || state.endValue == null) {
            return state.startValue;
        }
        return state.endValue;
    }
}
