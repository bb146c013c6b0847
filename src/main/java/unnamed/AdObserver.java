package unnamed;

/**
 * Moves the featured ads' slider on by one page, back to the first after the last, and schedules
 * itself again.
 */
public final class AdObserver implements Runnable {
    public final FeaturedAdsFragment fragment;

    public AdObserver(FeaturedAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pager != null && fragment.pagerAdapter != null && fragment.pagerAdapter.getCount() > 1) {
            fragment.pager.setCurrentItem((fragment.pager.getCurrentItem() + 1) % fragment.pagerAdapter.getCount(), true);
        }
        if (fragment.observerRegistry != null) {
            fragment.observerRegistry.schedule(this);
        }
    }
}
