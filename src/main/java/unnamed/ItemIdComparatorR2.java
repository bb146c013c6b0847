/*
 * Orders mask background frames by ascending id via compareTo; a null id on o1 throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemIdComparatorR2
        implements Comparator<MaskBackgroundFrame> {

    @Override
    public final int compare(MaskBackgroundFrame o1, MaskBackgroundFrame o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
