/*
 * Sets the sheet's peek height to its measured height minus the tab layout's height; for example,
 * 800 − 120 = 680 pixels. The result is also stored in savedTabIndex. Nothing happens until the
 * views and behavior exist and both heights are non-zero.
 */
package unnamed;

import android.view.View;

/**
 * Sets the bottom sheet peek height of a TextEditorFragment once its views are measured.
 */
public final class PeekHeightUpdater4 implements Runnable {
    public final TextEditorFragment bottomSheet;

    public PeekHeightUpdater4(TextEditorFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void run() {
        View bottomSheetView = bottomSheet.bottomSheetView;
        if (bottomSheetView != null
                && bottomSheet.tabLayout != null
                && bottomSheet.bottomSheetBehavior != null
                && bottomSheetView.getMeasuredHeight() != 0
                && bottomSheet.tabLayout.getMeasuredHeight() != 0) {

            // Stored on the fragment before it is passed to the behavior.
            bottomSheet.savedTabIndex = (bottomSheet.bottomSheetView.getMeasuredHeight() 
                    - bottomSheet.tabLayout.getMeasuredHeight());

            bottomSheet.bottomSheetBehavior.setPeekHeight(bottomSheet.savedTabIndex);
        }
    }
}
