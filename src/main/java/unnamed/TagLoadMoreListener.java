package unnamed;

/**
 * Paging of the popular tag list: the retry row asks for its page again; the list has no
 * back-to-top button.
 */
public final class TagLoadMoreListener implements LoadMoreListener {
    public final SearchFragment fragment;

    public TagLoadMoreListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /** Retry tapped on the tag list's refresh row: the row is dropped and the page is asked again. */
    @Override
    public final void onLoadMoreRequested(final int page) {
        fragment.listTag.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    fragment.tagList.remove(fragment.tagList.size() - 1);
                    fragment.tagAdapter.notifyItemRemoved(fragment.tagList.size());
                    fragment.onLoadMoreTag(page, Boolean.TRUE);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void setScrollTopVisible(boolean visible) {
    }
}
