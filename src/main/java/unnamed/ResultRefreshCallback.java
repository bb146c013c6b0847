/*
 * Runs when the font list fragment's background task finishes. It redraws the fragment's adapter
 * if one exists and re-highlights the selected font. The result object must be a Boolean, or the
 * cast throws.
 */
package unnamed;

public final class ResultRefreshCallback implements AsyncTaskRunner.AsyncResultCallback {
    public ResultRefreshCallback(FontListFragment fontListFragment) {
        this.owner = fontListFragment;
    }

    @Override // unnamed.AsyncTaskRunner.AsyncResultCallback
    public final void onResult(final Object s) {
        Boolean refreshList = (Boolean) s;

        String selectedFontUrl = FontListFragment.selectedFontUrl;

        if(this.owner.adapter != null){
            this.owner.adapter.notifyDataSetChanged();
        }

        this.owner.highlightSelectedFont(true);

    }

    public final FontListFragment owner;
}
