package unnamed;

/**
 * Background step after the free tab downloaded a catalog: the same merge into the cached font
 * list as the paid tab's, for FreeFontFragment's selected catalog.
 */
public final class DownloadCompleteTask extends FontCatalogLoadTask {
    public DownloadCompleteTask(FreeFontFragment fragment) {
        super(fragment.selectedCatalog, fragment.fontList, fragment.downloadedPaths);
    }
}
