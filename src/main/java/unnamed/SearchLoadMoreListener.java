/*
 * Links paging and scroll-to-top events from the search list to SearchFragment by working on its
 * fields directly.
 */
package unnamed;

import android.view.View;

public final class SearchLoadMoreListener implements LoadMoreListener {
    public final SearchFragment searchFragment;

    public SearchLoadMoreListener(SearchFragment searchFragment) {
        super();
        this.searchFragment = searchFragment;
    }

    @Override
    public final void onLoadMoreRequested(int page) {
        // Posted to the list so the removal and notify run after the current scroll callback
        // rather than during it.
        searchFragment.listSearchItem.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Removes the last entry and notifies its old index; with 21 items, index 20
                    // goes. An empty list throws, and that is only printed.
                    searchFragment.sampleJsonList.remove(searchFragment.sampleJsonList.size() - 1);
                    searchFragment.searchResultAdapter.notifyItemRemoved(searchFragment.sampleJsonList.size());
                    searchFragment.onLoadMore(page, Boolean.TRUE);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void setScrollTopVisible(boolean toShow) {
        if (toShow) {
            // Visibility is changed only when it differs.
            if (searchFragment.btnBottomTop.getVisibility() != View.VISIBLE)
                searchFragment.btnBottomTop.setVisibility(View.VISIBLE);
        } else {
            if (searchFragment.btnBottomTop.getVisibility() != View.GONE)
                searchFragment.btnBottomTop.setVisibility(View.GONE);
        }
    }
}
