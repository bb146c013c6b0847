package unnamed;

/**
 * Runs when the paid tab's downloaded catalog is merged into the cached list: the progress dialog
 * closes and taps are accepted again.
 */
public final class CancelListener implements AsyncTaskRunner.AsyncResultCallback {
    public final FontCategoryFragment fragment;

    public CancelListener(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        if (FontPickerUtils.isActivityAlive(fragment.activity)) {
            fragment.finishDownloadWithError(false);
        }
    }
}
