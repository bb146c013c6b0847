/*
 * A page-change listener whose three callbacks all do nothing, so attaching it leaves paging
 * behaviour unchanged.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class BlankPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {}
}
