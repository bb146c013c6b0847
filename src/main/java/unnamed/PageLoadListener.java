package unnamed;

/**
 * Told by a list adapter or scroll listener that the user reached the end of a paged list: load
 * the given page (hasNextPage as the server last reported it).
 */
public interface PageLoadListener {
    void onLoadMore(int pageNumber, Boolean hasNextPage);
}
