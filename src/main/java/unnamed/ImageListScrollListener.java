package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the editor's shape list for the next page once its last item scrolls into view, one page
 * at a time (isLoading stays set until the page is in).
 */
public final class ImageListScrollListener extends RecyclerView.OnScrollListener {
    public final ImageListAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public ImageListScrollListener(ImageListAdapter adapter, LinearLayoutManager layoutManager, Context context) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx <= 0 || adapter.isLoading || !adapter.hasNextPage || adapter.loadMoreListener == null) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            adapter.isLoading = true;
            adapter.loadMoreListener.onLoadMore(adapter.currentPage, adapter.hasNextPage);
        }
    }
}
