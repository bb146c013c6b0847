// Stand-in: Compose runtime is not served, so this is the least of it that AppHelper needs:
// a growable array whose first size slots of content hold the items.
package androidx.compose.runtime.collection;

public final class MutableVector<T> {
    public Object[] content = new Object[16];
    public int size;
}
