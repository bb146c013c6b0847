package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

/**
 * Forwards each scroll of the NestedScrollView to AlertController.manageScrollIndicators, together
 * with the two views given at construction.
 */
public final class ViewPairScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final View firstView;
    public final View secondView;

    public ViewPairScrollListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView) {
        AlertController.manageScrollIndicators(scrollView, firstView, secondView);
    }
}
