package unnamed;

/**
 * One font file of the paid tab's catalog, saved in its catalog folder or failed.
 */
public final class DownloadCallback extends FontFileCallback {
    public final FontCategoryFragment fragment;

    public DownloadCallback(FontCategoryFragment fragment, String dirPath, String fileName) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileDone(boolean saved) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.onFontDownloaded(saved);
        }
    }
}
