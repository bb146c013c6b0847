package unnamed;

import android.view.View;

import com.veldavex.generator.ui.fragment.home_feature.SampleImageListFragment;

/** Paging and scroll-to-top events of a catalog tab's template list. */
public final class PageListener implements LoadMoreListener {
    public final SampleImageListFragment fragment;

    public PageListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    /** Retry tapped on the list's refresh item: the item is dropped and the page is asked again. */
    @Override
    public final void onLoadMoreRequested(final int page) {
        fragment.recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    fragment.items.remove(fragment.items.size() - 1);
                    fragment.adapter.notifyItemRemoved(fragment.items.size());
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
        if (fragment.scrollToTopButton != null && fragment.scrollToTopButton.getVisibility() != visibility) {
            fragment.scrollToTopButton.setVisibility(visibility);
        }
    }
}
