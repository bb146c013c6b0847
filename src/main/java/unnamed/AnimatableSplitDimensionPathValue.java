package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * A point whose x and y are animated from two separate float keyframe holders.
 */
public final class AnimatableSplitDimensionPathValue
    implements Keyframes<PointF, PointF>
{
    public final FloatKeyframeAnimationHolder xDimension;
    public final FloatKeyframeAnimationHolder yDimension;

    public AnimatableSplitDimensionPathValue(FloatKeyframeAnimationHolder x, FloatKeyframeAnimationHolder y)
    {
        this.xDimension = x;
        this.yDimension = y;
    }

    /**
     * Builds a new PointKeyframeAnimation on every call from freshly created x and y animations.
     */
    public final BaseKeyframeAnimation<PointF, PointF> getKeyframe()
    {
        return new PointKeyframeAnimation((FloatKeyframeAnimation) this.xDimension.createAnimation(), (FloatKeyframeAnimation) this.yDimension.createAnimation());
    }

    public final List<Keyframe<PointF>> getKeyframes()
    {
        // Keyframes exist only per dimension, so there is no combined list; use getKeyframe.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    /**
     * Static only when both dimensions are static.
     */
    public final boolean isStatic()
    {
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
