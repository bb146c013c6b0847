/*
 * Sorts image sticker entries by the natural order of their ids; a null first id throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemIdComparatorK
        implements Comparator<ImageStickerJson> {
    @Override
    public final int compare(ImageStickerJson o1, ImageStickerJson o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
