/*
 * Turns RecyclerView scroll events into paging requests and scroll-to-top visibility, reading and
 * writing the paging state held on the shared LearnToolsAdapter. It acts only while that adapter's
 * keyword is non-null and empty.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final LearnToolsAdapter viewModel;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(LearnToolsAdapter viewModel, LinearLayoutManager layoutManager) {
        this.viewModel = viewModel;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        String keyword = viewModel.keyword;
        if (keyword != null && keyword.isEmpty()) {
            int visibleItemCount = layoutManager.getChildCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            // The first visible position plus the visible child count must reach 10. For example,
            // first item 7 with 4 children visible gives 11, so the control is shown.
            if (visibleItemCount + firstVisibleItem >= 10) {
                LoadMoreListener refreshListener = viewModel.refreshListener;
                if (refreshListener != null) refreshListener.setScrollTopVisible(true);
            } else {
                LoadMoreListener refreshListener = viewModel.refreshListener;
                if (refreshListener != null) refreshListener.setScrollTopVisible(false);
            }

            viewModel.contentOffset = layoutManager.getItemCount();
            viewModel.lastPosition = layoutManager.findLastVisibleItemPosition();

            // hasMore works as a latch. A load fires when at most 10 items lie past the last
            // visible one and the flag is clear, and setting the flag stops later scrolls from
            // repeating the request. For example, 30 items with the last visible at 20 triggers,
            // since 30 <= 30.
            if (!viewModel.hasMore && viewModel.contentOffset <= viewModel.lastPosition + 10) {
                PageLoadListener scrollListener = viewModel.scrollListener;
                if (scrollListener != null) {
                    scrollListener.onLoadMore(viewModel.page, viewModel.isRefreshing);
                }
                viewModel.hasMore = true;
            }
        }
    }
}
