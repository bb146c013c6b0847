package unnamed;

import com.airbnb.lottie.value.Keyframe;

/**
 * Gives the value that a Lottie keyframe holds at a progress (0 to 1) through it.
 */
public interface FileEncoder {
    Object getValue(Keyframe state, float value);
}
