package unnamed;

/**
 * Told of a tap on a search tag or recent keyword, and of a long press that asks to delete a
 * recent keyword.
 */
public interface TagClickListener {
    void onTagItemClick(int position, String tagName);

    void onDeleteRecentKeyword(String keyword);
}
