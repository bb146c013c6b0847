/*
 * Orders font families A to Z by name, ignoring case; filterAndSortAsc sorts allFonts with it.
 */
package unnamed;

import java.util.Comparator;

public final class NameAscComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((FontFamily2) first).getName().compareToIgnoreCase(((FontFamily2) second).getName());
    }
}
