/*
 * A Runnable that selects the tab at index 3 of the fragment's tab layout, if the layout exists
 * and has a first tab.
 */
package unnamed;

public final class TabSelectRunnable2 implements Runnable {

    public final TextColorOptionsFragment owner;
    public final int index;

    public TabSelectRunnable2(TextColorOptionsFragment owner) {
        this.owner = owner;
        this.index=3;
    }

    @Override
    public void run() {
        if (this.owner.tabLayout != null && this.owner.tabLayout.getTabAt(0) != null) {
            this.owner.tabLayout.getTabAt(this.index).select();
        }
    }
}
