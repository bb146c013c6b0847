package unnamed;

/**
 * Runs when a downloaded search result is merged into the cached list: the progress dialog
 * closes and taps are accepted again.
 */
public final class CompletionWork implements AsyncTaskRunner.AsyncResultCallback {
    public final FontSearchFragment fragment;

    public CompletionWork(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.dismissDownloadProgress(false);
        }
    }
}
