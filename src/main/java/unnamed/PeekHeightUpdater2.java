package unnamed;

/**
 * Sets the peek height of the bottom sheet to the sheet height minus the tab layout height.
 */
public final class PeekHeightUpdater2 implements Runnable {

  /**
   * Fragment reference.
   */
  public final BackgroundOptionsFragment fragment;

  /**
   * Constructor of PeekHeightUpdater2
   */
  public PeekHeightUpdater2 (BackgroundOptionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if( fragment.sheetView != null && fragment.tabLayout != null && fragment.bottomSheetBehavior != null ) {
      // Skip until both views have been measured
      if (fragment.sheetView.getMeasuredHeight() == 0 || fragment.tabLayout.getMeasuredHeight() == 0) {
        return;
      }

      // Example: sheet 600 px and tabs 120 px give a peek height of 480 px. The result is also
      // stored in fragment.counter.
      fragment.counter = fragment.sheetView.getMeasuredHeight() - fragment.tabLayout.getMeasuredHeight();
      fragment.bottomSheetBehavior.setPeekHeight(fragment.counter);
    }
  }
}
