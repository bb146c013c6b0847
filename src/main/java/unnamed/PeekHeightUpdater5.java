/*
 * Sets the owner fragment's bottom sheet peek height and stores it in menuIndex, doing nothing
 * until all three views exist and both measured heights are nonzero.
 */
package unnamed;

public final class PeekHeightUpdater5 implements Runnable {

    public final StickerEditorFragment owner;

    public PeekHeightUpdater5(StickerEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.bottomSheetView != null && owner.tabLayout != null && owner.bottomSheet != null) {
            if (owner.bottomSheetView.getMeasuredHeight() != 0
                    && owner.tabLayout.getMeasuredHeight() != 0) {
                // Peek height is the bottom sheet view's height minus the tab layout's.
                owner.menuIndex = owner.bottomSheetView.getMeasuredHeight()
                        - owner.tabLayout.getMeasuredHeight();
                owner.bottomSheet.setPeekHeight(owner.menuIndex);
            }
        }
    }
}
