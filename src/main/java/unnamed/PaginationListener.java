package unnamed;

/**
 * Told by the editor's shape list that a page should load again (its refresh row was tapped).
 */
public interface PaginationListener {
    void onLoadMore(int page);

    void onLoadMoreStateChanged(boolean loading);
}
