package unnamed;

/**
 * The sticker search results' next-page request: hands the page to the search screen, which adds
 * the loading row and, for a tag search, fetches that page.
 */
public final class StickerLoadMoreListener implements FontLoadCallback2 {
    public final ProSampleFragment fragment;

    public StickerLoadMoreListener(ProSampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int pageNumber, Boolean isTag) {
        fragment.onLoadMore(pageNumber, isTag);
    }
}
