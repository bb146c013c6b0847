/*
 * Runnable that moves the fragment's pager to item 1, but only when the tab layout exists and has
 * tabs, and the pager exists and has a child at index 1.
 */
package unnamed;

public final class TabSelectRunnable4 implements Runnable {
    public final CatalogFragment fragment;

    public TabSelectRunnable4(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.tabLayout != null && this.fragment.tabLayout.getTabCount() > 0 && this.fragment.viewPager != null) {
            if (this.fragment.viewPager.getChildAt(1) != null) {
                this.fragment.viewPager.setCurrentItem(1);
            }
        }
    }
}
