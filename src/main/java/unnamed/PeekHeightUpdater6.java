/*
 * Sets the bottom sheet's peek height to the sheet view's measured height minus the tab layout's,
 * storing that difference in menuIndex first. For example, a 600 px sheet with 120 px tabs gives a
 * peek height of 480. It does nothing until all three views exist and both heights are non-zero,
 * so running it before layout leaves the peek height untouched.
 */
package unnamed;

import android.view.View;

public final class PeekHeightUpdater6 implements Runnable {
    public final StickerEditorFragment host;

    public PeekHeightUpdater6(StickerEditorFragment stickerEditorFragment) {
        this.host = stickerEditorFragment;
    }

    @Override
    public final void run() {
        StickerEditorFragment stickerEditorFragment = this.host;
        View view = stickerEditorFragment.bottomSheetView;
        if (view != null && stickerEditorFragment.tabLayout != null && stickerEditorFragment.bottomSheet != null && view.getMeasuredHeight() != 0 && this.host.tabLayout.getMeasuredHeight() != 0) {
            StickerEditorFragment stickerEditorFragment2 = this.host;
            stickerEditorFragment2.menuIndex = stickerEditorFragment2.bottomSheetView.getMeasuredHeight() - this.host.tabLayout.getMeasuredHeight();
            boolean unused = StickerEditorFragment.isAdjustmentTab;
            StickerEditorFragment stickerEditorFragment3 = this.host;
            stickerEditorFragment3.bottomSheet.setPeekHeight(stickerEditorFragment3.menuIndex);
        }
    }
}
