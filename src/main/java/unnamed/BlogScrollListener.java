package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of posts when the list, unfiltered, is scrolled near its end; one request
 * at a time.
 */
public final class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final BlogListAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public BlogScrollListener(BlogListAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.searchKeyword != null && adapter.searchKeyword.isEmpty()) {
            adapter.lastPosition = layoutManager.findLastVisibleItemPosition();
            // showLoadMore is false only while another page may follow (the fragment clears it).
            if (!adapter.showLoadMore && layoutManager.getItemCount() <= adapter.lastPosition + 10) {
                adapter.showLoadMore = true;
                if (adapter.loader != null) {
                    adapter.loader.onLoadMore(adapter.pageNumber, true);
                }
            }
        }
    }
}
