package unnamed;

import android.animation.TimeInterpolator;

/**
 * Eases the before/after divider in and out: slow at both ends, fastest in the middle.
 */
public final class BeforeAfterInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0d) + 0.5f;
    }
}
