/*
 * Implements the index-based vd1 operations by forwarding each one to the wrapped m7 object. Size
 * and entry reads go directly to its field d and array c, while lookups, puts, removals and value
 * updates go to its methods.
 */
package unnamed;

import java.util.Map;

public final class MapEntryCollection extends vd1<Object, Object> {
    public final m7 map;

    public MapEntryCollection(m7 map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final Object getEntry(int index, int offset) {
        // Reads slot (index << 1) + offset of array c, two slots per index. For index 3 and offset
        // 1, that is c[7].
        return this.map.c[(index << 1) + offset];
    }

    @Override
    public final Map<Object, Object> getMap() {
        return this.map;
    }

    @Override
    public final int size() {
        return this.map.d;
    }

    @Override
    public final int indexOfKey(Object key) {
        return this.map.e(key);
    }

    @Override
    public final int indexOfValue(Object value) {
        return this.map.g(value);
    }

    @Override
    public final void put(Object key, Object value) {
        this.map.put(key, value);
    }

    @Override
    public final void removeAt(int index) {
        this.map.j(index);
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        return this.map.k(index, value);
    }
}
