package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The font grid's scroll listener: reports whether the list is past its first 20 items, and asks
 * for the next page near the end.
 */
public final class FontGridScrollListener extends RecyclerView.OnScrollListener {
    public final FontGridAdapter adapter;
    public final GridLayoutManager layoutManager;

    public FontGridScrollListener(FontGridAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (adapter.loadMoreListener != null) {
            adapter.loadMoreListener.setScrollTopVisible(
                    layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= 20);
        }
        // Within 10 items of the end; no further page is asked for until isRefreshing is reset.
        if (!adapter.isRefreshing && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 10) {
            if (adapter.helper != null) {
                adapter.helper.onLoadMore(adapter.pageNumber, adapter.canLoadMore);
            }
            adapter.isRefreshing = Boolean.TRUE;
        }
    }
}
