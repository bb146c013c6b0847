/*
 * Keeps the catalog's tabs in step with its ViewPager: each page the user lands on selects the tab
 * at the same position in the fragment's tab layout.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the theme catalog tabs on the page the user swiped to.
 */
public final class ThemePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ThemeCatalogFragment fragment;

    public ThemePageChangeListener(ThemeCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Only selects when needed, so an already selected tab is left alone; an absent tab layout
        // or a position with no tab changes nothing.
        if (fragment.tabLayout != null && fragment.tabLayout.getSelectedTabPosition() != position
                && fragment.tabLayout.getTabAt(position) != null) {
            fragment.tabLayout.getTabAt(position).select();
        }
    }
}
