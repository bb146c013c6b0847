package unnamed;

/**
 * Posted after the frame's background options change their menu height: sets the bottom sheet's
 * peek height to the sheet height minus the tab layout height, once both are measured.
 */
public final class DelayedLayoutRunnable implements Runnable {
    public final BgFrameImageFragment fragment;

    public DelayedLayoutRunnable(BgFrameImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bottomSheetView != null && fragment.tabLayout != null && fragment.bottomSheetBehavior != null
                && fragment.bottomSheetView.getMeasuredHeight() != 0 && fragment.tabLayout.getMeasuredHeight() != 0) {
            fragment.bottomSheetBehavior.setPeekHeight(fragment.bottomSheetView.getMeasuredHeight() - fragment.tabLayout.getMeasuredHeight());
        }
    }
}
