package unnamed;

/**
 * Runs when the font tab's typefaces are loaded: the list is redrawn with them and scrolled to the
 * selected font.
 */
public final class RefreshResultListener implements AsyncTaskRunner.AsyncResultCallback {
    public final FontPickerFragment owner;

    public RefreshResultListener(FontPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        if (owner.fontAdapter != null) {
            owner.fontAdapter.notifyDataSetChanged();
        }
        owner.scrollToSelectedFont(true);
    }
}
