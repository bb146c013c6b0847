/*
 * Runnable that sets the bottom sheet's peek height to the sheet's measured height minus the tab
 * layout's, storing the result in the fragment's tabIndex field. For example, 800 - 120 gives a
 * peek height of 680 px.
 */
package unnamed;

import android.view.View;

public final class PeekHeightUpdater7 implements Runnable {
    public final StickerMenuFragment owner;

    public PeekHeightUpdater7(StickerMenuFragment stickerMenuFragment) {
        this.owner = stickerMenuFragment;
    }

    @Override
    public final void run() {
        StickerMenuFragment fragment = this.owner;
        View bottomSheetView = fragment.bottomSheetView;
        // Does nothing until all three objects exist and both views have a nonzero measured
        // height, so a run before layout leaves the peek height unchanged.
        if (bottomSheetView != null && fragment.tabLayout != null && fragment.bottomSheetBehavior != null && bottomSheetView.getMeasuredHeight() != 0 && this.owner.tabLayout.getMeasuredHeight() != 0) {
            StickerMenuFragment target = this.owner;
            target.tabIndex = target.bottomSheetView.getMeasuredHeight() - this.owner.tabLayout.getMeasuredHeight();
            StickerMenuFragment behaviorOwner = this.owner;
            behaviorOwner.bottomSheetBehavior.setPeekHeight(behaviorOwner.tabIndex);
        }
    }
}
