/*
 * Animation that drives a SwipeRefreshLayout's progress from 1 down to 0 over its run. For
 * example, an interpolated time of 0.25 sets the progress to 0.75.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {

    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        refreshLayout.setAnimationProgress(1.0f - interpolatedTime);
    }

}
