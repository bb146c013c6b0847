package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The tag list's scroll listener: asks for the next page near the end.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final FontTagAdapter controller;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(FontTagAdapter controller, LinearLayoutManager layoutManager) {
        this.controller = controller;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FontTagAdapter owner = this.controller;
        owner.maxPage = this.layoutManager.getItemCount();
        owner.currentPage = this.layoutManager.findLastVisibleItemPosition();
        FontTagAdapter current = this.controller;
        if (!current.isRefreshing) {
            int totalItemCount = current.maxPage;
            int lastVisibleItem = current.currentPage;
            // Request the next page when within 10 items of the end
            if (totalItemCount <= lastVisibleItem + 10) {
                PageLoadListener loadMoreListener = current.loadMoreListener;
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(current.pageIndex, this.controller.hasMore);
                }
                // Set even without a listener; no further page is requested until isRefreshing
                // is reset.
                this.controller.isRefreshing = Boolean.TRUE;
            }
        }
    }
}
