/*
 * Orders StickerSettings objects by ascending id through a raw Comparator.
 */
package unnamed;

import java.util.Comparator;

public final class StickerIdAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments that are not StickerSettings throw ClassCastException.
        return ((StickerSettings) first).getId().compareTo(((StickerSettings) second).getId());
    }
}
