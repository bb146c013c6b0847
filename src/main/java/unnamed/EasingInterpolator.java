package unnamed;

import android.view.animation.Interpolator;

import androidx.constraintlayout.core.motion.utils.Easing;

/**
 * Wraps an easing function in a time interpolator to be used with Android
 * animations.
 *
 */
public final class EasingInterpolator implements Interpolator {
    public final Easing easing;

    public EasingInterpolator(Easing easing) {
        this.easing = easing;
    }

    @Override
    public final float getInterpolation(float time) {
        // Time is passed unchanged; only the double result is narrowed to float.
        return (float) easing.get(time);
    }
}
