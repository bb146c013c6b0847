/*
 * Handles load-more requests for the fragment's blog list. The work is posted onto the
 * RecyclerView's message queue, so it runs after the current layout or scroll pass. There the
 * trailing entry is removed and the adapter told, then the next page is requested with a true
 * flag.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadMoreListener2 implements LoadMoreListener {
    public final LearnToolsFragment	owner;

    public LoadMoreListener2(LearnToolsFragment learnToolsFragment) {
        this.owner = learnToolsFragment;
    }

    @Override
    public final void onLoadMoreRequested(final int pageNumber) {
        this.owner.recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    LoadMoreListener2.this.owner.blogItems.size();
                    // Drop the trailing loading placeholder before requesting more items
                    ArrayList<BlogItem> arrayList = LoadMoreListener2.this.owner.blogItems;
                    arrayList.remove(arrayList.size() - 1);
                    LearnToolsFragment learnToolsFragment = LoadMoreListener2.this.owner;
                    // After removal the size equals the removed entry's old index. For example, a
                    // list of 11 drops index 10 and notifies position 10.
                    learnToolsFragment.adapter.notifyItemRemoved(learnToolsFragment.blogItems.size());
                    LoadMoreListener2.this.owner.onLoadMore(pageNumber, Boolean.TRUE);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void setScrollTopVisible(boolean isVisible) {
    }
}
