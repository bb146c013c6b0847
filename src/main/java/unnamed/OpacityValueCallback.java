/*
 * Wraps a Lottie float value callback and multiplies its result by 2.55, so 100 becomes 255, the
 * top of the alpha range. A null result stays null.
 */
package unnamed;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public final class OpacityValueCallback extends LottieValueCallback<Float> {
    public final LottieValueCallback<Float> delegate;

    public OpacityValueCallback(LottieValueCallback<Float> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Float getValue(LottieFrameInfo<Float> frameInfo) {
        Float value = this.delegate.getValue(frameInfo);
        if (value == null) {
            return null;
        }
        return Float.valueOf(value.floatValue() * 2.55f);
    }
}
