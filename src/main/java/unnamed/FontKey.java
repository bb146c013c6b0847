/*
 * Immutable key that bundles a shape-group list, a separator character, a weight, a name and a
 * family. Its hash combines family, separator and name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FontKey {
    public final List<com.airbnb.lottie.model.content.ShapeGroup> items;
    public final char separator;
    public final double weight;
    public final String name;
    public final String family;

    public FontKey(ArrayList items, char separator, double weight, String name, String family) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.name = name;
        this.family = family;
    }

    /**
     * items and weight are left out of the hash, so keys that differ only in those two fields hash
     * alike.
     */
    public final int hashCode() {
        char separator = this.separator;
        String family = this.family;
        String name = this.name;
        int combined = StringUtils2.combineHash(family, separator * 31, 31);
        return name.hashCode() + combined;
    }
}
