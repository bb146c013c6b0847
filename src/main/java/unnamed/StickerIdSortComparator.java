/*
 * Sorts StickerSettings objects by ascending id with a raw Comparator.
 */
package unnamed;

import java.util.Comparator;

public final class StickerIdSortComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Any other argument type fails the cast.
        return ((StickerSettings) a).getId().compareTo(((StickerSettings) b).getId());
    }
}
