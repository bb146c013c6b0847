/*
 * Runs one step of press-and-hold zooming in the full-screen activity. Depending on the pressed
 * button, it moves the zoom by 0.003, clamped to the layout's maxScale or minScale. It then dims
 * each button to alpha 128 at its limit (255 otherwise) and reposts the activity's press runnable.
 * If the zoom sits at either limit afterwards, everything pending on the handler is removed, which
 * ends the repeat.
 */
package unnamed;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_FullScreenActivity;
import com.veldavex.generator.ui.view.zoomview.MG_ZoomLayout;

public final class ZoomUpdater implements Runnable {
    public final MG_FullScreenActivity activity;

    public ZoomUpdater(MG_FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MG_ZoomLayout mgZoomLayout;
        MG_ZoomLayout mgZoomLayout2;
        int i = activity.pressedViewId;
        if (i == R.id.btnCanvasZoomIn) {
            if (activity.zoomLayout != null) {
                activity.zoomLayout.setZoomAnimationDuration(1);
                MG_ZoomLayout access = activity.zoomLayout;
                // Example: a current zoom of 3.999 with maxScale 4.0 gives 4.002, which is over
                // the limit, so the scale is set to exactly 4.0.
                if (access.getCurrentZoom() + 0.003F <= access.maxScale) {
                    activity.zoomLayout.setScale(access.getCurrentZoom() + 0.003F);
                } else {
                    activity.zoomLayout.setScale(access.maxScale);
                }
            }
        } else if (i == R.id.btnCanvasZoomOut && activity.zoomLayout != null) {
            activity.zoomLayout.setZoomAnimationDuration(1);
            MG_ZoomLayout access2 = activity.zoomLayout;
            if (access2.getCurrentZoom() - 0.003F >= access2.minScale) {
                activity.zoomLayout.setScale(access2.getCurrentZoom() - 0.003F);
            } else {
                activity.zoomLayout.setScale(access2.minScale);
            }
        }
        if (activity.zoomInButton != null) {
            mgZoomLayout2 = activity.zoomLayout;
            // Without a zoom layout the defaults are 1.0 for the current zoom and 4.0 for the max,
            // which leaves the zoom-in button at 255.
            activity.zoomInButton.setImageAlpha((mgZoomLayout2 != null ? mgZoomLayout2.getCurrentZoom() : 1.0f) >= (mgZoomLayout2 != null ? mgZoomLayout2.getMaxZoom() : 4.0f) ? 128 : 255);
        }
        if (activity.zoomOutButton != null) {
            mgZoomLayout = activity.zoomLayout;
            // With the defaults of 1.0 for both the current zoom and the min, the zoom-out button
            // is dimmed to 128.
            activity.zoomOutButton.setImageAlpha((mgZoomLayout != null ? mgZoomLayout.getCurrentZoom() : 1.0f) <= (mgZoomLayout != null ? mgZoomLayout.getMinZoom() : 1.0f) ? 128 : 255);
        }
        if (!(activity.handler == null || activity.pressRunnable == null)) {
            // The repost happens before the limit check, so when a limit is reached the removal
            // below also cancels this post.
            activity.handler.postDelayed(activity.pressRunnable, 0);
        }
        MG_ZoomLayout mgZoomLayout3 = activity.zoomLayout;
        float btnCurrentZoom = mgZoomLayout3 != null ? mgZoomLayout3.getCurrentZoom() : 1.0f;
        MG_ZoomLayout mgZoomLayout4 = activity.zoomLayout;
        // Returns early, keeping the repeat going, only while the zoom is strictly between
        // getMinZoom and getMaxZoom.
        if (!(btnCurrentZoom >= (mgZoomLayout4 != null ? mgZoomLayout4.getMaxZoom() : 4.0f))) {
            MG_ZoomLayout mgZoomLayout5 = activity.zoomLayout;
            float btnCurrentZoom2 = mgZoomLayout5 != null ? mgZoomLayout5.getCurrentZoom() : 1.0f;
            MG_ZoomLayout mgZoomLayout6 = activity.zoomLayout;
            if (!(btnCurrentZoom2 <= (mgZoomLayout6 != null ? mgZoomLayout6.getMinZoom() : 1.0f))) {
                return;
            }
        }
        // A zoom limit was reached: stop repeating
        String tag = MG_FullScreenActivity.TAG;
        if (activity.handler != null) {
            // Passing null removes every pending callback and message on this handler, not only
            // pressRunnable.
            activity.handler.removeCallbacksAndMessages((Object) null);
        }
    }
}
