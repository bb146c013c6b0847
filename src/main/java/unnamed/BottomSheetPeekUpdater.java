/*
 * Runnable that sets the sticker editor's bottom sheet peek height to the sheet view's measured
 * height minus the tab layout's measured height, and stores that value in menuIndex.
 */
package unnamed;

public final class BottomSheetPeekUpdater implements Runnable
{
	public final StickerEditorFragment sheet;

	public BottomSheetPeekUpdater(StickerEditorFragment fragment)
	{
		this.sheet = fragment;
	}

	@Override
	public final void run()
	{
		if (null == sheet.bottomSheetView || null == sheet.tabLayout || null == sheet.bottomSheet)
		{
			return;
		}
		// A measured height of zero means layout has not happened yet, so nothing changes.
		if (sheet.bottomSheetView.getMeasuredHeight() == 0 || sheet.tabLayout.getMeasuredHeight() == 0)
		{
			return;
		}
		// For example, a 600px sheet view and a 120px tab layout give a peek height of 480px.
		sheet.menuIndex = sheet.bottomSheetView.getMeasuredHeight() - sheet.tabLayout.getMeasuredHeight();

		boolean adjustmentTab = StickerEditorFragment.isAdjustmentTab;
		sheet.bottomSheet.setPeekHeight(sheet.menuIndex);
	}
}
