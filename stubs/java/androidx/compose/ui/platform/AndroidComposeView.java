// Stand-in for Compose UI's host view (Compose is not served whole).
package androidx.compose.ui.platform;

import android.view.MotionEvent;

/**
 * Stand-in: Compose UI's host view is not served whole. Only the members DispatchRunnable2's
 * hover-exit branch uses: the pending-hover-exit flag, the stored event and the call that sends it
 * on. No Compose content is hosted here, so sending an event has nothing to deliver to.
 */
public class AndroidComposeView {
    public static Class w;
    public boolean u;
    public MotionEvent t;

    public void v(MotionEvent motionEvent) {
    }
}
