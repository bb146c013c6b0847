package unnamed;

/**
 * Runs when the free tab's downloaded catalog is merged into the cached list: the progress dialog
 * closes and taps are accepted again.
 */
public final class DownloadCompleteCallback implements AsyncTaskRunner.AsyncResultCallback {
    public final FreeFontFragment fragment;

    public DownloadCompleteCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.resetDownloadState(false);
        }
    }
}
