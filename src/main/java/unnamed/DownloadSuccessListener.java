package unnamed;

/**
 * One font file of the free tab's catalog, saved in its catalog folder or failed.
 */
public final class DownloadSuccessListener extends FontFileCallback {
    public final FreeFontFragment fragment;

    public DownloadSuccessListener(FreeFontFragment fragment, String dirPath, String fileName) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileDone(boolean saved) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.onFontFileProcessed(saved);
        }
    }
}
