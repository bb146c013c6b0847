package unnamed;

import android.view.View;

/**
 * Listener that can receive clicks and check/uncheck events for a single item
 */
public interface ItemListener extends OnItemClickListener {
    /**
     * Called when an item is clicked
     *
     * @param id Id of the clicked item
     * @param selectedItem Referenced selected item
     */
    void onItemClick(int id, Object selectedItem);

    /**
     * Called when an item is clicked
     *
     * @param id Id of the clicked item
     * @param selectedFilePath String value of the clicked item
     */
    void onItemClick(int id, String selectedFilePath);

    /**
     * Called when a two state item is checked or unchecked
     *
     * @param id Id of the item that was checked or unchecked
     * @param checked Whether item is checked or not
     */
    void onItemChecked(int id, Boolean checked);

    /**
     * Called when an item is clicked
     *
     * @param id Id of the clicked item
     * @param selectedItem Referenced selected item
     * @param isVideoUrl Additional flag for the clicked item
     */
    void onItemClick(int id, Object selectedItem, boolean isVideoUrl);
    /**
     * Receives the clicked view and its position instead of an id. A null literal second argument
     * to onItemClick(int, ...) matches both the Object and String overloads, so it must be cast.
     */
    void onItemClick(View view, int position);
}
