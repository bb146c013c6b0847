/*
 * Interpolates keyframe values in one of two forms chosen by mode: mode 1 produces PointF
 * positions, and the other modes blend GradientColor stops. The constructor builds a single result
 * object, and every call overwrites it, so each returned value is the same instance and is
 * replaced on the next frame. Gradient blending needs the start and end gradients of a keyframe to
 * have the same number of colors. Point interpolation needs both endpoints present, and a value
 * callback inherited from the base animation can supply the point instead.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class MultiValueKeyframeAnimation extends KeyframeAnimation {
    public final int mode;
    public Object reusableResult;

    /**
     * Only start values are scanned for the size, and null start values are skipped; an empty list
     * gives a zero-length result gradient.
     */
    public MultiValueKeyframeAnimation(List list, int mode) {
        super(list);
        this.mode = mode;
        if (mode != 1) {
            // Sized for the keyframe with the most colors.
            int size = 0;
            for (int index = 0; index < list.size(); index++) {
                GradientColor gradientColor = (GradientColor) ((Keyframe) list.get(index)).startValue;
                if (gradientColor != null) {
                    size = Math.max(size, gradientColor.colors.length);
                }
            }
            this.reusableResult = new GradientColor(new float[size], new int[size]);
            return;
        }
        this.reusableResult = new PointF();
    }

    @Override
    public final Object getValue(Keyframe keyframe, float progress) {
        PointF interpolateValue;
        switch (this.mode) {
            case 0:
                GradientColor gradientColor = (GradientColor) this.reusableResult;
                GradientColor startColor = (GradientColor) keyframe.startValue;
                GradientColor endColor = (GradientColor) keyframe.endValue;
                gradientColor.getClass();
                // Equal gradients, or progress at or below 0, copy the start; progress at or above
                // 1 copies the end; only progress strictly between 0 and 1 blends stop by stop.
                if (startColor.equals(endColor)) {
                    gradientColor.copyFrom(startColor);
                } else if (progress <= 0.0f) {
                    gradientColor.copyFrom(startColor);
                } else if (!(progress >= 1.0f)) {
                    int startLength = startColor.colors.length;
                    int endLength = endColor.colors.length;
                    // Mismatched lengths, such as 3 stops against 4, throw
                    // IllegalArgumentException instead of blending.
                    if (startLength == endLength) {
                        int i = 0;
                        while (true) {
                            int[] startColors = startColor.colors;
                            if (i >= startColors.length) {
                                break;
                            }
                            float[] positions = gradientColor.positions;
                            float startPosition = startColor.positions[i];
                            float endPosition = endColor.positions[i];
                            PointF pointF = lh1.a;
                            positions[i] = BuilderUtils.lerp(endPosition, startPosition, progress, startPosition);
                            gradientColor.colors[i] = LogcatLogger.interpolateInt(progress, startColors[i], endColor.colors[i]);
                            i++;
                        }
                        // Extra slots repeat the last interpolated value.
                        int index = startColor.colors.length;
                        // Example: a result sized 5 that blends a 3-stop gradient gets slots 3 and
                        // 4 set to the position and color of slot 2.
                        while (true) {
                            float[] positions = gradientColor.positions;
                            if (index >= positions.length) {
                                break;
                            }
                            int[] startColors = startColor.colors;
                            positions[index] = positions[startColors.length - 1];
                            int[] colors = gradientColor.colors;
                            colors[index] = colors[startColors.length - 1];
                            index++;
                        }
                    } else {
                        throw new IllegalArgumentException(BuilderUtils.appendToString(SessionSaver.newMessage("Cannot interpolate between gradients. Lengths vary (").append(startColor.colors.length).append(" vs "), endColor.colors.length, ")"));
                    }
                } else {
                    gradientColor.copyFrom(endColor);
                }
                // Returns the shared instance, whose contents the next call will overwrite.
                return (GradientColor) this.reusableResult;
            default:
                // Any mode other than 0 lands here and uses the single progress value for both the
                // x and y axes.
                interpolateValue = interpolateValue(keyframe, progress, progress, progress);
                break;
        }
        return interpolateValue;
    }

    @Override
    public final Object getValue(Keyframe keyframe, float progress, float xProgress, float yProgress) {
        switch (this.mode) {
            case 1:
                return interpolateValue(keyframe, progress, xProgress, yProgress);
            default:
                super.getValue(keyframe, progress, xProgress, yProgress);
                throw null;
        }
    }

    /**
     * Both keyframe endpoints must be present, else IllegalStateException. A non-null point from
     * the value callback is returned as is; a null one falls through to linear interpolation
     * written into the shared PointF, which exists only when mode is 1.
     */
    public final PointF interpolateValue(Keyframe keyframe, float progress, float xProgress, float yProgress) {
        Object endValue;
        Object startValue = keyframe.startValue;
        if (startValue == null || (endValue = keyframe.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        LottieValueCallback valueCallback = this.valueCallback;
        if (valueCallback != null) {
            PointF value = (PointF) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startPoint, endPoint, progress, e(), this.d);
            if (value != null) {
                return value;
            }
        }
        float startX = startPoint.x;
        float x = BuilderUtils.lerp(endPoint.x, startX, xProgress, startX);
        float startY = startPoint.y;
        ((PointF) this.reusableResult).set(x, ((endPoint.y - startY) * yProgress) + startY);
        return (PointF) this.reusableResult;
    }
}
