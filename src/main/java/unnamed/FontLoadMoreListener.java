package unnamed;

public final class FontLoadMoreListener implements LoadMoreListener {

    public final FontSearchFragment owner;

    public FontLoadMoreListener(FontSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void setScrollTopVisible(boolean visible) {

    }

    /**
     * The refresh tile was tapped: it is taken off and the page asked for again. post runs the
     * removal on the list's UI thread.
     */
    @Override
    public void onLoadMoreRequested(int pageNumber) {
        String tag = FontSearchFragment.TAG;
        if (this.owner.listAllFont != null) {
            this.owner.listAllFont.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (owner.fontFamilies != null && owner.obFontSearchFamilyAdapter != null) {
                            // After removal the size equals the removed index: with 11 entries,
                            // index 10 is removed and position 10 is notified.
                            owner.fontFamilies.remove(owner.fontFamilies.size() - 1);
                            owner.obFontSearchFamilyAdapter.notifyItemRemoved(owner.fontFamilies.size());
                            owner.onLoadMore(pageNumber, true);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }


}
