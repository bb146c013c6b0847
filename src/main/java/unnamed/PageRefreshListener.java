package unnamed;

/**
 * Told that a list's refresh row was tapped, with the page to load again.
 */
public interface PageRefreshListener {
    void onRefresh(int page);
}
