package unnamed;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class SphericalTouchUtil {
    /**
     * Always returns false, so the touch is reported as not handled.
     */
    public static boolean handleTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
