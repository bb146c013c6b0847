/*
 * Sets the sheet's peek height to the bottom sheet's measured height minus the tab layout's
 * height, and does nothing until all three references exist and both heights are non-zero.
 */
package unnamed;

public final class BottomSheetPeekUpdater2 implements Runnable {
	public final LogoStickerEditorFragment sheet;
	
	public BottomSheetPeekUpdater2(final LogoStickerEditorFragment sheet) {
		this.sheet = sheet;
	}
	
	@Override
	public void run() {
		if ((sheet.bottomSheetView != null)
			&& (sheet.tabLayout != null)
			&& (sheet.sheetBehavior != null)
			&& (sheet.bottomSheetView.getMeasuredHeight() != 0)
			&& (sheet.tabLayout.getMeasuredHeight() != 0)) {
			// For example, a 600 px sheet with 120 px tabs gives a peek height of 480.
			sheet.selectedTab = sheet.bottomSheetView.getMeasuredHeight() -
				sheet.tabLayout.getMeasuredHeight();
			sheet
				.sheetBehavior.setPeekHeight(sheet.selectedTab);
		}
	}
}
