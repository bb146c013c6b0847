package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Ignores every page change. All three callbacks do nothing at all.
 */
public final class BlankPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {}

    @Override
    public final void onPageScrolled(int i, float f, int i2) {}

    @Override
    public final void onPageSelected(int i) {}
}
