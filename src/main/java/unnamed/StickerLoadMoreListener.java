package unnamed;

/**
 * Told by the sticker search (onStickersLoaded) that a page ended with more to come and nothing
 * added to the list: appends the retry row (AddLoadingRunnable), whose tap asks for the page again.
 */
public final class StickerLoadMoreListener implements PageLoadListener {
    public final ProSampleFragment fragment;

    public StickerLoadMoreListener(ProSampleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int pageNumber, Boolean isTag) {
        fragment.listStickerResult.post(new AddLoadingRunnable(fragment));
    }
}
