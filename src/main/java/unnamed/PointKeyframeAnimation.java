package unnamed;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Animates a point from two float animations, one per axis. An optional evaluator per axis
 * overrides the plain value.
 */
public final class PointKeyframeAnimation extends BaseKeyframeAnimation {
    public ObjectWrapper xEvaluator;
    public ObjectWrapper yEvaluator;
    public final PointF defaultPoint = new PointF();
    public final PointF currentPoint = new PointF();
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public PointKeyframeAnimation(
            FloatKeyframe xAnimation, FloatKeyframe yAnimation) {
        // This animation has no keyframes of its own. All values come from xAnimation and
        // yAnimation.
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Syncs both axes right away, so defaultPoint holds a value before the first read.
        j(d);
    }

    @Override
    public final void j(float progress) {
        this.xAnimation.j(progress);
        this.yAnimation.j(progress);
        // Caches the plain axis values. computePoint falls back to them one axis at a time.
        defaultPoint.set(((Float) this.xAnimation.f()).floatValue(), ((Float) this.yAnimation.f()).floatValue());
        for (int i = 0; i < this.a.size(); ++i) {
            ((BaseKeyframeAnimation.AnimationListener) this.a.get(i)).a();
        }
    }

    @Override
    public final Object f() {
        return computePoint(0f);
    }

    @Override
    public final Object g(Keyframe keyframe, float keyframeProgress) {
        return computePoint(keyframeProgress);
    }

    public final PointF computePoint(float progress) {
        Float xValue = null;
        if (xEvaluator != null) {
            Keyframe<Float> xKeyframe = xAnimation.b();
            if (xKeyframe != null) {
                float animationProgress = xAnimation.d();
                Float xEnd = xKeyframe.h;
                // A keyframe with no end value evaluates from its start value to itself.
                xValue = (Float) xEvaluator.evaluate(xKeyframe.g, xEnd == null ? xKeyframe.g : xEnd, xKeyframe.b, xKeyframe.c, progress, progress, animationProgress);
            }
        }
        Float yValue = null;
        if (this.yEvaluator != null) {
            Keyframe<Float> yKeyframe = yAnimation.b();
            if (yKeyframe != null) {
                float animationProgress = yAnimation.d();
                Float yEnd = yKeyframe.h;
                yValue = (Float) yEvaluator.evaluate(yKeyframe.g, yEnd == null ? yKeyframe.g : yEnd, yKeyframe.b, yKeyframe.c, progress, progress, animationProgress);
            }
        }
        // An axis with no evaluator or no current keyframe takes its value from defaultPoint. For
        // example, x evaluates to 5, y has no evaluator and the default is (2, 3), giving (5, 3).
        if (xValue == null) {
            currentPoint.set(defaultPoint.x, 0f);
        } else {
            currentPoint.set(xValue.floatValue(), 0f);
        }
        if (yValue == null) {
            currentPoint.set(currentPoint.x, defaultPoint.y);
        } else {
            currentPoint.set(currentPoint.x, yValue.floatValue());
        }
        // The same PointF instance is returned on every call. A caller that needs to keep a value
        // must copy it.
        return currentPoint;
    }
}
