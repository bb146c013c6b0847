package unnamed;

/**
 * The tag list's refresh row: the row is taken off and the tag page loaded again.
 */
public final class TagSuggestionClickListener implements PageRefreshListener {
    public final FontSearchFragment fragment;

    public TagSuggestionClickListener(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(int page) {
        fragment.loadTags(page, false);
    }
}
