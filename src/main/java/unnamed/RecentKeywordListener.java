package unnamed;

/**
 * Told by a tag list that the next page of tags is wanted (hasNextPage as the server last
 * reported it).
 */
public interface RecentKeywordListener {
    void onLoadMoreTag(int nextPage, Boolean hasNextPage);
}
