package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the shape list for the next page once its last row scrolls into view, one page at a time
 * (loadingMore stays set until the page is in).
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final ShapeImageAdapter adapter;
    public final GridLayoutManager layoutManager;

    public RecyclerScrollListener(ShapeImageAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || adapter.loadingMore || adapter.loadMoreListener == null) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            adapter.loadingMore = true;
            adapter.loadMoreListener.onLoadMore(adapter.currentPage + 1, adapter.requestPending);
        }
    }
}
