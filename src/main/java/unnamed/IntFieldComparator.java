/*
 * Sorts OrderedEntries.Entry objects by ascending order, and Integer.compare keeps large
 * differences from overflowing.
 */
package unnamed;

import java.util.Comparator;

public final class IntFieldComparator implements Comparator {
    public final int compare(Object first, Object second) {
        return Integer.compare(((OrderedEntries.Entry) first).order, ((OrderedEntries.Entry) second).order);
    }
}
