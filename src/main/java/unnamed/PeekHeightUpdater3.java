/*
 * Sets a bottom sheet's peek height to its measured height minus the tab layout's, and stores the
 * result in the controller's savedTabIndex.
 */
package unnamed;

import android.view.View;

public final class PeekHeightUpdater3 implements Runnable {
    public final TextEditorFragment controller;

    public PeekHeightUpdater3(TextEditorFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Heights are zero before layout, so an early run returns without touching the behavior.
        if (controller.bottomSheetView == null
                || controller.tabLayout == null
                || controller.bottomSheetBehavior == null
                || controller.bottomSheetView.getMeasuredHeight() == 0
                || controller.tabLayout.getMeasuredHeight() == 0) {
            return;
        }

        // For example, a 900 px sheet and a 120 px tab layout give 780.
        controller.savedTabIndex =
                controller.bottomSheetView.getMeasuredHeight() - controller.tabLayout.getMeasuredHeight();

        float animationDuration = TextEditorFragment.density;
        controller.bottomSheetBehavior.setPeekHeight(controller.savedTabIndex);
    }
}
