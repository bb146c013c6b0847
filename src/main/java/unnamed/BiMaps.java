/*
 * Returns the values collection of a Guava BiMap through one raw-typed static call.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collection;

public final class BiMaps<K, V> {
    public static Collection valuesOf(BiMap map) {
        return map.values();
    }
}
