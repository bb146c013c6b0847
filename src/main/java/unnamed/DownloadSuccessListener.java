package unnamed;

/**
 * One font file of the free tab's catalog, saved in its catalog folder or failed.
 */
public final class DownloadSuccessListener extends FontFileCallback {
    public final FontCategoryFragment2 fragment;

    public DownloadSuccessListener(FontCategoryFragment2 fragment, String dirPath, String fileName) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileDone(boolean saved) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.onFontFileProcessed(saved);
        }
    }
}
