/*
 * Animates a point whose x and y come from two separate float animatable values. createAnimation
 * pairs a fresh float animation from each axis into one split-dimension point animation, and
 * isStatic depends on both axes.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class AnimatableSplitDimensionPathValue
    implements AnimatableValue<PointF, PointF>
{
    public final AnimatableFloatValue xDimension;
    public final AnimatableFloatValue yDimension;

    public AnimatableSplitDimensionPathValue(AnimatableFloatValue x, AnimatableFloatValue y)
    {
        this.xDimension = x;
        this.yDimension = y;
    }

    /**
     * Builds a new split-dimension animation on every call from freshly created x and y animations.
     */
    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createAnimation()
    {
        // Both casts need each axis's createAnimation to return a FloatKeyframeAnimation, since
        // the split animation takes one float animation per axis.
        return new SplitDimensionPathKeyframeAnimation((FloatKeyframeAnimation) this.xDimension.createAnimation(), (FloatKeyframeAnimation) this.yDimension.createAnimation());
    }

    public final List<Keyframe<PointF>> getKeyframes()
    {
        // Keyframes exist only per dimension, so there is no combined list; use createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    public final boolean isStatic()
    {
        // Either axis still animating makes the point non-static.
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
