package unnamed;

/**
 * Hears the Learn lists: a tapped post, a chosen category, and whether the list is empty.
 */
public interface OnListStateListener {
    void onItemClick(int id, String title);

    void onItemSelected(int id, String name);

    void onItemChecked(int position, Boolean isEmpty);
}
