package unnamed;

/**
 * Refreshes the cached font list once fonts are ready.
 */
public final class FontListUpdateListener implements FontFamilyAdapter.FontActionListener {
    public final FontDownloadFragment fragment;

    public FontListUpdateListener(FontDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFontsReady(FontFamilyAdapter.FontViewHolder currentFontViewHolder) {
        Logger2.trace();
        // Does nothing unless both cachedFonts and mTouchHelper exist. cachedFonts is replaced with
        // the current contents of mFonts before the drag starts.
        if (this.fragment.cachedFonts != null && this.fragment.mTouchHelper != null) {
            this.fragment.cachedFonts.clear();
            this.fragment.cachedFonts.addAll(this.fragment.mFonts);
            this.fragment.mTouchHelper.startDrag(currentFontViewHolder);
        }
    }
}
