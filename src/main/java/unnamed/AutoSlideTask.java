package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Drives the carousel one page per run, re-posting itself on mainHandler until defaultStep
 * reaches initialStarCount.
 */
public final class AutoSlideTask implements Runnable {
    public final RateUsDialog carousel;

    public AutoSlideTask(final RateUsDialog carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void run() {
        // Once mainHandler is null the task does nothing and stops re-posting, so clearing it
        // ends the loop.
        if (this.carousel.mainHandler != null) {
            final PagerAdapter adapter = this.carousel.viewPager.getAdapter();
            final RateUsDialog carousel = this.carousel;
            // Past the end: the slide stops and the pager snaps back to page 0 without animation.
            if (carousel.defaultStep >= carousel.initialStarCount) {
                carousel.mainHandler.removeCallbacks(this);
                this.carousel.viewPager.setCurrentItem(0, false);
            }
            else {
                if (adapter != null) {
                    carousel.defaultStep = carousel.viewPager.getCurrentItem() + 1;
                    int initialState = RateUsDialog.INITIAL_STATE;
                    int step = this.carousel.defaultStep;
                }
                this.carousel.viewPager.setCurrentItem(this.carousel.defaultStep, true);
                // On the last adapter page the next run is posted with no delay instead of after
                // 1500 ms.
                if (this.carousel.defaultStep == this.carousel.viewPager.getAdapter().getCount() - 1) {
                    this.carousel.mainHandler.post((Runnable)this);
                }
                else {
                    this.carousel.mainHandler.postDelayed((Runnable)this, 1500L);
                }
            }
        }
    }
}
