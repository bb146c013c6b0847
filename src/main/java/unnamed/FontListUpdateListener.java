package unnamed;

/**
 * Refreshes the cached font list once fonts are ready.
 */
public final class FontListUpdateListener implements FontFamilyAdapter.FontSelectionListener {
    public final FontDownloadFragment fragment;

    public FontListUpdateListener(FontDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFontsReady(FontFamilyAdapter.FontViewHolder currentFontViewHolder) {
        Logger2.trace();
        // Does nothing unless both cachedFonts and touchHelper exist. cachedFonts is replaced with
        // the current contents of displayedFonts before the selection is updated.
        if (this.fragment.cachedFonts != null && this.fragment.touchHelper != null) {
            this.fragment.cachedFonts.clear();
            this.fragment.cachedFonts.addAll(this.fragment.displayedFonts);
            this.fragment.touchHelper.updateSelection(currentFontViewHolder);
        }
    }
}
