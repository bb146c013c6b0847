/*
 * Tab listener attached by RotationTabsFragment; every callback returns without acting, whatever
 * the tab position.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // INITIAL_TAB and default share one branch, so every position ends at the same return.
        switch (tab.getPosition()) {
            case RotationTabsFragment.INITIAL_TAB:
            default:
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
