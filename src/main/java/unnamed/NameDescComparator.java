package unnamed;

import java.util.Comparator;

/**
 * Case-insensitive Z-A by family name, with the arguments swapped. A null name throws.
 */
public final class NameDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FontFamily2 fontFamily2 = (FontFamily2) obj;
        return ((FontFamily2) obj2).getName().compareToIgnoreCase(fontFamily2.getName());
    }
}
