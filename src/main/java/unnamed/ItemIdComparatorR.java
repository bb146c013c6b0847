/*
 * Sorts frame image stickers by the natural order of their ids; a null first id throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemIdComparatorR
        implements Comparator<FrameImageSticker> {
    @Override
    public final int compare(FrameImageSticker o1, FrameImageSticker o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
