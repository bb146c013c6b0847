/*
 * Declares a value store contract whose lookups take a class and a size.
 */
package unnamed;

public interface ValueStore {

    void clear();

    void removeAt(int index);

    Object lookup(Class type, int size);

    Object getDefault();

    <T> void put(T array);
}
