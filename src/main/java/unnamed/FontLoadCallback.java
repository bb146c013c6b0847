package unnamed;

/**
 * The downloaded-fonts list's selection listener: a font tapped in FontDownloadFragment's list is
 * returned to the screen that opened the picker.
 */
public final class FontLoadCallback implements FontFamilyAdapter.FontSelectionListener {
    public final FontDownloadFragment fragment;

    public FontLoadCallback(FontDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCatalogLoaded(Object font) {
        fragment.returnSelectedFont((FontItem) font);
    }
}
