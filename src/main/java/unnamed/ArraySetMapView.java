/*
 * Lets an ArraySet back the MapCollections views by treating each element as both key and value.
 * Key and value lookups both go to indexOf, removal and clearing pass straight through, and
 * colGetMap and colSetValue throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Map;

public final class ArraySetMapView extends MapCollections<Object, Object> {
    public final ArraySet<Object> delegate;

    public ArraySetMapView(ArraySet arraySet) {
        this.delegate = arraySet;
    }

    @Override
    public final void colRemoveAt(int i) {
        this.delegate.removeAt(i);
    }

    @Override
    public final int colGetSize() {
        return this.delegate.d;
    }

    @Override
    public final int colIndexOfKey(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final int colIndexOfValue(Object obj) {
        return this.delegate.indexOf(obj);
    }

    @Override
    public final Map<Object, Object> colGetMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public final void colPut(Object obj, Object obj2) {
        // Only the key is added; the value argument is ignored.
        this.delegate.add(obj);
    }

    @Override
    public final Object colSetValue(int i, Object obj) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public final Object colGetEntry(int i, int i2) {
        // Returns c[i] whatever i2 asks for, because key and value are the same element.
        return this.delegate.c[i];
    }

    @Override
    public final void colClear() {
        this.delegate.clear();
    }
}
