/*
 * Reacts to tab selection in the owning ThemeCatalogFragment by toggling its tabTypeNone field;
 * reselect and unselect events are ignored.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    public final ThemeCatalogFragment owner;

    public TabSelectListener(ThemeCatalogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Alternates: with tabTypeNone 0 it copies tabTypeTwo in (say 3) and returns; the next
        // selection sees 3 and resets it to 0.
        if (owner.tabTypeNone == 0) {
            owner.tabTypeNone = owner.tabTypeTwo;
            // The first tab is skipped; for others the title and id are read by position from the
            // pager adapter.
            if (owner.pagerAdapter != null && tab != null && tab.getPosition() != 0) {
                String title = owner.pagerAdapter.tabTitles.get(tab.getPosition());
                ThemeCatalogFragment.ThemePagerAdapter themePagerAdapter = owner.pagerAdapter;
                int tabId = themePagerAdapter.tabIds.get(tab.getPosition()).intValue();
                int themeId = ThemeCatalogFragment.DEFAULT_INDEX;
                if (tabId != -1) {
                    title.getClass();
                }
            }
            return;
        }
        owner.getClass();
        owner.tabTypeNone = 0;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
