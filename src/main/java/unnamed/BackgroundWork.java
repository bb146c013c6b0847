package unnamed;

/**
 * Background step after a search result's catalog was downloaded: the same merge into the cached
 * font list as the catalog tabs', for FontSearchFragment's selected family.
 */
public final class BackgroundWork extends FontCatalogLoadTask {
    public BackgroundWork(FontSearchFragment fragment) {
        super(fragment.selectedFontFamily, fragment.selectedFontList, fragment.moveFiles);
    }
}
