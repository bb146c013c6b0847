/*
 * Sets the bottom sheet's peek height to the sheet's measured height minus the tab layout's, and
 * stores that value in the fragment's counter; for example, 900 and 150 give 750. It does nothing
 * until both views and the behavior exist and both views have non-zero measured heights.
 */
package unnamed;

import android.view.View;

public final class PeekHeightUpdater implements Runnable {
    public final BackgroundOptionsFragment owner;

    public PeekHeightUpdater(BackgroundOptionsFragment nBackgroundOptionsFragment) {
        super();
        owner = nBackgroundOptionsFragment;
    }

    @Override
    public final void run() {
        BackgroundOptionsFragment fragment = this.owner;
        View sheetView = fragment.sheetView;
        if (sheetView != null && fragment.tabLayout != null && fragment.bottomSheetBehavior != null && sheetView.getMeasuredHeight() != 0 && this.owner.tabLayout.getMeasuredHeight() != 0) {
            fragment = this.owner;
            fragment.counter = fragment.sheetView.getMeasuredHeight() - this.owner.tabLayout.getMeasuredHeight();
            int defaultTab = BackgroundOptionsFragment.defaultTab;
            fragment = this.owner;
            fragment.bottomSheetBehavior.setPeekHeight(fragment.counter);
        }

    }

}
