package unnamed;

import java.util.Comparator;

/**
 * Case-insensitive A-Z by family name. A null name throws.
 */
public final class NameAscComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FontFamily2 fontFamily2 = (FontFamily2) obj;
        return fontFamily2.getName().compareToIgnoreCase(((FontFamily2) obj2).getName());
    }
}
