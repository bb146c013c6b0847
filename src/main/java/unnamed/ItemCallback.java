/*
 * Callback contract for changes to an indexed list of ExistingFileInfo items and their start–end
 * ranges.
 */
package unnamed;

public interface ItemCallback {
    void onItemChanged(ExistingFileInfo item);
    ExistingFileInfo getItem(int index);
    void onRangeUpdated(int index, long start, long end);
    void onIndexChanged(int index);
}
