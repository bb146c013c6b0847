package unnamed;

/**
 * Told which item of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position, Object item);
}
