package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The recent keyword list's scroll listener. The list holds at most five keywords and has no
 * further pages, so scrolling asks for nothing.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final SearchHistoryAdapter adapter;
    public final LinearLayoutManager layoutManager;

    public PagingScrollListener(SearchHistoryAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }
}
