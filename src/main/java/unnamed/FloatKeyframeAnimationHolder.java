package unnamed;

import java.util.ArrayList;

/**
 * Implementation of {@link BaseKeyframes} that only deals in float values.
 */
public final class FloatKeyframeAnimationHolder extends BaseKeyframes<Float, Float> {
    public FloatKeyframeAnimationHolder(ArrayList keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Float, Float> createAnimation() {
        // Builds a new FloatKeyframe on each call, all sharing the same keyframes list.
        return new FloatKeyframe(keyframes);
    }
}
