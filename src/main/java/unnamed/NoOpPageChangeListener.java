package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * No-op implementation of the ViewPager page change listener.
 */
public final class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the first page currently being displayed.
     */
    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
