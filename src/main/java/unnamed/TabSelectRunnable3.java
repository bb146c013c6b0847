/*
 * Moves the fragment's pager to index 1, the second page, but only once the tab layout exists and
 * has tabs and the pager already has a second child view.
 */
package unnamed;

public final class TabSelectRunnable3 implements Runnable {
    public final BackgroundFragment pager;

    public TabSelectRunnable3(BackgroundFragment pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        if (pager.tabLayout != null &&
                pager.tabLayout.getTabCount() > 0 &&
                pager.viewPager.getChildAt(1) != null) {
            pager.viewPager.setCurrentItem(1);
        }
    }
}
