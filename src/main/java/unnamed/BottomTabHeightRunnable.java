/*
 * Sets the owning fragment's bottom-sheet peek height to the sheet's measured height minus the tab
 * layout's, and stores that difference in savedTabIndex.
 */
package unnamed;

public final class BottomTabHeightRunnable implements Runnable {
  public final TextEditorFragment owner;

  public BottomTabHeightRunnable(TextEditorFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.bottomSheetView != null
        && owner.tabLayout != null
        && owner.bottomSheetBehavior != null) {
      // A zero height means the view is not measured yet, so nothing changes. For example, a sheet
      // of 600 with tabs of 150 gives a peek of 450.
      if (owner.bottomSheetView.getMeasuredHeight() != 0
          && owner.tabLayout.getMeasuredHeight() != 0) {
        owner.savedTabIndex = owner.bottomSheetView.getMeasuredHeight() -
                              owner.tabLayout.getMeasuredHeight();
        owner.bottomSheetBehavior.setPeekHeight(owner.savedTabIndex);
      }
    }
  }
}
