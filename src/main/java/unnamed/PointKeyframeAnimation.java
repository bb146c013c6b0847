/*
 * Animates a 2D point by driving separate x and y float animations with the same progress.
 * setProgress moves both animations, stores their plain values in defaultPoint and notifies
 * listeners. computePoint then applies an optional evaluator to each axis and falls back to
 * defaultPoint for that axis. The returned PointF is the shared currentPoint, so each call
 * overwrites the point an earlier caller received.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public final class PointKeyframeAnimation extends BaseKeyframeAnimation {
    public ObjectWrapper xEvaluator;
    public ObjectWrapper yEvaluator;
    public final PointF defaultPoint = new PointF();
    public final PointF currentPoint = new PointF();
    public final BaseKeyframeAnimation<Float, Float> xAnimation;
    public final BaseKeyframeAnimation<Float, Float> yAnimation;

    public PointKeyframeAnimation(
            FloatKeyframe xAnimation, FloatKeyframe yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        setProgress(progress);
    }

    @Override
    public final void setProgress(float progress) {
        // Both child animations advance before their values are read, so defaultPoint matches this
        // progress.
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        defaultPoint.set(((Float) this.xAnimation.getValue()).floatValue(), ((Float) this.yAnimation.getValue()).floatValue());
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((BaseKeyframeAnimation.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    @Override
    public final Object getValue() {
        // getValue hands 0 to the evaluators as progress; getValue(keyframe, keyframeProgress)
        // passes its own progress and ignores the keyframe argument.
        return computePoint(0f);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float keyframeProgress) {
        return computePoint(keyframeProgress);
    }

    public final PointF computePoint(float progress) {
        Float xValue = null;
        if (xEvaluator != null) {
            Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                float animationProgress = xAnimation.getInterpolatedCurrentKeyframeProgress();
                Float xEnd = xKeyframe.endFrame;
                // The evaluator receives the start frame, the end frame (or the start frame when
                // there is no end), the start and end values, the given progress twice, and the
                // child's interpolated keyframe progress. A null result falls back just as a
                // missing evaluator does.
                xValue = (Float) xEvaluator.evaluate(xKeyframe.startFrame, xEnd == null ? xKeyframe.startFrame : xEnd, xKeyframe.startValue, xKeyframe.endValue, progress, progress, animationProgress);
            }
        }
        Float yValue = null;
        if (this.yEvaluator != null) {
            Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float animationProgress = yAnimation.getInterpolatedCurrentKeyframeProgress();
                Float yEnd = yKeyframe.endFrame;
                yValue = (Float) yEvaluator.evaluate(yKeyframe.startFrame, yEnd == null ? yKeyframe.startFrame : yEnd, yKeyframe.startValue, yKeyframe.endValue, progress, progress, animationProgress);
            }
        }
        // For example, with no x evaluator and defaultPoint (3, 7), x becomes 3; if the y
        // evaluator returns 9, the point ends as (3, 9).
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
        return currentPoint;
    }
}
