/*
 * Sets the owning LogoStickerEditorFragment's bottom sheet peek height from measured view sizes
 * and stores the value in the owner's selectedTab. It does nothing until the sheet view, tab
 * layout and sheet behavior exist and both views have a measured height.
 */
package unnamed;

import android.view.View;

public final class PeekHeightUpdater8 implements Runnable {
    public final LogoStickerEditorFragment owner;

    public PeekHeightUpdater8(LogoStickerEditorFragment stickerEditorFragment2) {
        this.owner = stickerEditorFragment2;
    }

    @Override
    public final void run() {
        LogoStickerEditorFragment stickerEditorFragment2 = this.owner;
        View view = stickerEditorFragment2.bottomSheetView;
        // A measured height of 0 means layout has not happened yet; without this check the peek
        // height would be computed from 0.
        if (view != null && stickerEditorFragment2.tabLayout != null && stickerEditorFragment2.sheetBehavior != null && view.getMeasuredHeight() != 0 && this.owner.tabLayout.getMeasuredHeight() != 0) {
            LogoStickerEditorFragment stickerEditorFragment22 = this.owner;
            // Peek height is the sheet height minus the tab bar height: a 600 px sheet with 120 px
            // tabs gives 480.
            stickerEditorFragment22.selectedTab = stickerEditorFragment22.bottomSheetView.getMeasuredHeight() - this.owner.tabLayout.getMeasuredHeight();
            // Both branches set the same peek height, so subFragmentOpen does not change the
            // result.
            if (LogoStickerEditorFragment.subFragmentOpen) {
                LogoStickerEditorFragment stickerEditorFragment23 = this.owner;
                stickerEditorFragment23.sheetBehavior.setPeekHeight(stickerEditorFragment23.selectedTab);
                return;
            }
            LogoStickerEditorFragment stickerEditorFragment24 = this.owner;
            stickerEditorFragment24.sheetBehavior.setPeekHeight(stickerEditorFragment24.selectedTab);
        }
    }
}
