/*
 * A shared stateless object that serves as both a Dexter permission-error listener and a keyframe
 * value source.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionErrorHandler implements PermissionRequestErrorListener, FileEncoder {
    public final static PermissionErrorHandler INSTANCE = new PermissionErrorHandler();

    /**
     * Permission request errors are accepted and then ignored.
     */
    @Override
    public void onError(final DexterError dexterError) {
    }

    /**
     * Hands each keyframe and progress value to `ValueUtils` unchanged.
     */
    @Override
    public Object getValue(final Keyframe state, final float value) {
        return ValueUtils.getValue(state, value);
    }
}
