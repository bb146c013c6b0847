package unnamed;

/**
 * Told by the shape list's scroll listener that the end of the list was reached.
 */
public interface LoadMoreListener4 {
    void onLoadMore(int page, Boolean isLoadMoreEnabled);
}
