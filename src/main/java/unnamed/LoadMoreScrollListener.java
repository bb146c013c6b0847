package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * On every scroll, reports whether the threshold is passed and asks for the next page near the
 * end.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final PagedGridController controller;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(PagedGridController controller, GridLayoutManager layoutManager) {
        this.controller = controller;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Tell the listener whether the list has been scrolled past the first 20 items
        if (this.layoutManager.getChildCount() + this.layoutManager.findFirstVisibleItemPosition() >= 20) {
            ScrollThresholdListener thresholdListener = this.controller.scrollThresholdListener;
            if (thresholdListener != null) {
                thresholdListener.onThresholdChanged(true);
            }
        } else {
            ScrollThresholdListener thresholdListener = this.controller.scrollThresholdListener;
            if (thresholdListener != null) {
                thresholdListener.onThresholdChanged(false);
            }
        }
        PagedGridController owner = this.controller;
        owner.totalItemCount = this.layoutManager.getItemCount();
        owner.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        PagedGridController current = this.controller;
        if (!current.isLoading) {
            int totalItemCount = current.totalItemCount;
            int lastVisibleItem = current.lastVisibleItem;
            // Request the next page when within 10 items of the end
            if (totalItemCount <= lastVisibleItem + 10) {
                OnLoadMoreListener loadMoreListener = current.loadMoreListener;
                if (loadMoreListener != null) {
                    int baseOffset = PagedGridController.BASE_OFFSET;
                    loadMoreListener.onLoadMore(current.pageKey, this.controller.pageData);
                }
                // Set even without a listener; no further page is requested until isLoading is
                // reset.
                this.controller.isLoading = Boolean.TRUE;
            }
        }
    }
}
