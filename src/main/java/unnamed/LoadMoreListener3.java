/*
 * Load-more callback for LearnDesignFragment that drops the list's last item and then asks the
 * fragment to load the requested page.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadMoreListener3 implements LoadMoreListener {
    public final LearnDesignFragment owner;

    public LoadMoreListener3(LearnDesignFragment learnDesignFragment) {
        this.owner = learnDesignFragment;
    }

    public final void onLoadMoreRequested(final int page) {
        int offset = LearnDesignFragment.NO_OFFSET;
        // Posting defers the change until after the current callback, because RecyclerView does
        // not allow adapter changes during scroll or layout.
        this.owner.recyclerView.post(new Runnable() {
            public final void run() {
                try {
                    int noOffset = LearnDesignFragment.NO_OFFSET;
                    LoadMoreListener3.this.owner.items.size();
                    ArrayList<BlogItem> arrayList = LoadMoreListener3.this.owner.items;
                    arrayList.remove(arrayList.size() - 1);
                    LearnDesignFragment fragment = LoadMoreListener3.this.owner;
                    // After removal the size equals the removed index: with 11 items, index 10 is
                    // removed and position 10 is notified.
                    fragment.adapter.notifyItemRemoved(fragment.items.size());
                    LoadMoreListener3.this.owner.onLoadMore(page, Boolean.TRUE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This listener ignores the call.
     */
    public final void setScrollTopVisible(boolean visible) {
    }
}
