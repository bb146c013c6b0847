/*
 * Refreshes the host fragment's tabs and then selects the tab at tabIndex if it isn't already
 * selected.
 */
package unnamed;

public final class TabSelectRunnable implements Runnable {
    public final BackgroundOptionsFragment tabHost;
    public final int tabIndex;

    public TabSelectRunnable(BackgroundOptionsFragment host, int index) {
        this.tabHost = host;
        this.tabIndex = index;
    }

    @Override
    public final void run() {
        tabHost.updateTabs();
        // Skipping an already selected tab avoids TabLayout firing reselect callbacks.
        if (!tabHost.tabLayout.getTabAt(tabIndex).isSelected()) {
            tabHost.tabLayout.getTabAt(tabIndex).select();
        }
    }
}
