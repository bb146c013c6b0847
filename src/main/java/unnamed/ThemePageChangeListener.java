package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the theme catalog tabs on the page the user swiped to.
 */
public final class ThemePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ThemeFragment2 fragment;

    public ThemePageChangeListener(ThemeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.tabLayout != null && fragment.tabLayout.getSelectedTabPosition() != position
                && fragment.tabLayout.getTabAt(position) != null) {
            fragment.tabLayout.getTabAt(position).select();
        }
    }
}
