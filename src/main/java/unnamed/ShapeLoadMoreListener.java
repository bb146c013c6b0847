package unnamed;

/**
 * Told by the shape list's scroll listener that the end of the list was reached.
 */
public interface ShapeLoadMoreListener {
    void onLoadMore(int page, Boolean isLoadMoreEnabled);
}
