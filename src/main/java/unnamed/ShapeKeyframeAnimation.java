/*
 * A shape keyframe animation whose values jump between keyframes instead of blending.
 */
package unnamed;

import java.util.List;

public final class ShapeKeyframeAnimation extends KeyframeAnimation
{
	public ShapeKeyframeAnimation(final List<? extends Keyframe> keyFrames)
	{
		super(keyFrames);
	}
	
	@Override
	public Object getValue(final Keyframe keyFrame, final float progress) {
		if (valueCallback != null) {
			// The callback gets Float.MAX_VALUE for a missing end frame and the start value for a
			// missing end value.
			return valueCallback.evaluate(keyFrame.startFrame, keyFrame.endFrame == null ? Float.MAX_VALUE : keyFrame.endFrame, keyFrame.startValue, keyFrame.endValue == null ? keyFrame.startValue : (ShapeData)keyFrame.endValue, progress, getInterpolatedProgress(), currentProgress);
		}
		
		// Without a callback the start value holds until progress is exactly 1.
		return keyFrame.endValue != null && progress == 1f ? (ShapeData)keyFrame.endValue : (ShapeData)keyFrame.startValue;
	}

}
