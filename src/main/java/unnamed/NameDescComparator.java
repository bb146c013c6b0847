/*
 * Orders font families Z to A by name, ignoring case, by comparing the second name against the
 * first.
 */
package unnamed;

import java.util.Comparator;

public final class NameDescComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        FontFamily2 firstFamily = (FontFamily2) first;
        return ((FontFamily2) second).getName().compareToIgnoreCase(firstFamily.getName());

    }
}
