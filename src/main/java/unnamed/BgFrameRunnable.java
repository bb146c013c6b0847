package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * Posted by the frame's pattern list when the selected pattern's edit button is tapped: selects
 * the pattern size tab (position 3) of the frame's background options.
 */
public final class BgFrameRunnable implements Runnable {
    public final BgFrameImageFragment fragment;

    public BgFrameRunnable(BgFrameImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tabLayout != null) {
            TabLayout.Tab tab = fragment.tabLayout.getTabAt(3);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
