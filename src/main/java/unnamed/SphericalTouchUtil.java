package unnamed;

import android.view.MotionEvent;


public final class SphericalTouchUtil {
    /**
     * Always returns false, so the touch is reported as not handled. The listener is ExoPlayer's
     * TouchTracker.Listener, which the library keeps package-private.
     */
    public static boolean handleTouch(Object listener, MotionEvent motionEvent) {
        return false;
    }
}
