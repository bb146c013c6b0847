package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Posted by the text background's pattern list when the selected pattern's edit button is
 * tapped: selects the pattern size tab (position 3) of OptionsFragment.
 */
public final class HostFragmentRunnable implements Runnable {
    public final OptionsFragment host;

    public HostFragmentRunnable(OptionsFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.tabLayout != null) {
            TabLayout.Tab tab = host.tabLayout.getTabAt(3);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
