package unnamed;

/**
 * One font file of the search result's catalog, saved in its catalog folder or failed.
 */
public final class DownloadResultCallback extends FontFileCallback {
    public final FontSearchFragment fragment;

    public DownloadResultCallback(FontSearchFragment fragment, String dirPath, String fileName) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileDone(boolean saved) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.onFontDownloaded(saved);
        }
    }
}
