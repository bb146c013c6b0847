package unnamed;

/**
 * A paged list adapter's listener: the page to load again after its footer was tapped, and
 * whether the list has scrolled far enough to offer a back-to-top button.
 */
public interface LoadMoreListener {
    void onLoadMoreRequested(int page);

    void setScrollTopVisible(boolean visible);
}
