package unnamed;

import android.view.View;

/** Paging and scroll-to-top events of a featured collection's template list. */
public final class FeaturedPagingListener implements LoadMoreListener {
    public final FeaturedLayoutFragment fragment;

    public FeaturedPagingListener(FeaturedLayoutFragment fragment) {
        this.fragment = fragment;
    }

    /** Retry tapped on the list's refresh item: the item is dropped and the page is asked again. */
    @Override
    public final void onLoadMoreRequested(final int page) {
        fragment.recyclerAllFeaturedLayImg.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    fragment.sampleJsonList.remove(fragment.sampleJsonList.size() - 1);
                    fragment.bgImageAdapterNEW.notifyItemRemoved(fragment.sampleJsonList.size());
                    fragment.onLoadMore(page, Boolean.TRUE);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void setScrollTopVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (fragment.btnBottomTop != null && fragment.btnBottomTop.getVisibility() != visibility) {
            fragment.btnBottomTop.setVisibility(visibility);
        }
    }
}
