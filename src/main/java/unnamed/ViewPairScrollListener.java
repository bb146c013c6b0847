package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

/**
 * Forwards each scroll of the NestedScrollView to AlertController.c, together with the two views
 * given at construction.
 */
public final class ViewPairScrollListener implements NestedScrollView.c {
    public final View firstView;
    public final View secondView;

    public ViewPairScrollListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void a(NestedScrollView scrollView) {
        AlertController.c(scrollView, firstView, secondView);
    }
}
