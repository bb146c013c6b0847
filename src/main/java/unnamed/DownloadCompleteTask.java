package unnamed;

/**
 * Background step after the free tab downloaded a catalog: the same merge into the cached font
 * list as the paid tab's, for FontCategoryFragment2's selected catalog.
 */
public final class DownloadCompleteTask extends FontCatalogLoadTask {
    public DownloadCompleteTask(FontCategoryFragment2 fragment) {
        super(fragment.selectedCatalog, fragment.fontList, fragment.downloadedPaths);
    }
}
