/*
 * Reacts to a pagination request for ShapeListFragment's list by posting work onto the list view;
 * that work removes the trailing item and asks the fragment to load the given page.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadMoreCallback implements PaginationListener {
    public final ShapeListFragment owner;

    public LoadMoreCallback(ShapeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(final int page) {
        int initialPage = ShapeListFragment.INITIAL_PAGE;
        this.owner.listView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<ImageListData.ImageItem> imageItemList = owner.items;
                    // An empty list or a missing adapter means no item is removed and no page is
                    // requested.
                    if (imageItemList != null && imageItemList.size() > 0 && owner.adapter != null) {
                        int initialPage = ShapeListFragment.INITIAL_PAGE;
                        owner.items.size();
                        // Drop the trailing loading item before requesting the next page
                        owner.items.remove(owner.items.size() - 1);
                        // After the removal the size equals the removed index: with 10 items,
                        // index 9 is dropped and notifyItemRemoved(9) is sent.
                        owner.adapter.notifyItemRemoved(owner.items.size());
                        owner.onLoadMore(page, Boolean.TRUE);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreStateChanged(boolean value) {
    }
}
