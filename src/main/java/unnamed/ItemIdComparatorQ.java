/*
 * Orders text stickers by ascending id via compareTo; a null id on o1 throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemIdComparatorQ
        implements Comparator<TextSticker2> {
    @Override
    public final int compare(TextSticker2 o1, TextSticker2 o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
