/*
 * Feeds tag searches from a TagSearchListener2 callback into ProSampleFragment's search field and
 * results; collection item clicks are ignored.
 */
package unnamed;

public final class TagSearchListener implements TagSearchListener2 {

    public final ProSampleFragment owner;

    public TagSearchListener(ProSampleFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onTagSearched(String tag) {
        String logTag = ProSampleFragment.LOG_TAG;
        owner.searchedTagName = tag;
        // Runs only for a non-empty tag while isTagClicked is false and the field exists; setting
        // the flag then blocks later tags while it stays true. The tag is stored either way, and a
        // null tag throws at isEmpty.
        if (!owner.searchedTagName.isEmpty() && !owner.isTagClicked && owner.editSearchSticker != null) {
            owner.isTagClicked = Boolean.TRUE;
            owner.editSearchSticker.setText(owner.searchedTagName);
            owner.editSearchSticker.setSelection(owner.editSearchSticker.getText().length());
            owner.hideKeyboard();
            owner.showSearchResult(owner.searchedTagName);
            return;
        }
        String failedLogTag = ProSampleFragment.LOG_TAG;
    }

    @Override
    public void onCollectionItemClick(int position, int viewType, String image_path) {

    }
}
