/*
 * Smooth scroller for a linear list that snaps the target view into place along each axis the
 * layout manager can scroll, at a fixed speed of 120 ms per inch.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

public final class FastSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView.LayoutManager layoutManager;

    public final float millisecondsPerInch;

    public FastSmoothScroller(Context context, LinearLayoutManager nLayoutManager) {
        super(context);
        layoutManager = nLayoutManager;
        millisecondsPerInch = 120.0f;
    }

    /**
     * Returns milliseconds per pixel as 120 divided by screen density, so on a 480 dpi screen each
     * pixel takes 0.25 ms.
     */
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return millisecondsPerInch / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView.LayoutManager manager = layoutManager;
        int[] lOut = new int[2];
        if (manager.canScrollHorizontally()) {
            lOut[0] = ActivityUtils.calculateDistance(
                    manager, targetView, OrientationHelper.createHorizontalHelper(manager));
        }
        if (manager.canScrollVertically()) {
            lOut[1] = ActivityUtils.calculateDistance(
                    manager, targetView, OrientationHelper.createVerticalHelper(manager));
        }
        int dx = lOut[0];
        int dy = lOut[1];
        // Time comes from the longer of the two distances, so a diagonal move decelerates over a
        // single duration. A zero time means the target is already in place, and no update is
        // made.
        int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }
}
