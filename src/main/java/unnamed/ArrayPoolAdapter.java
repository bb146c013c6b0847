package unnamed;

/**
 * How an array pool handles one kind of primitive array: its length, a new one, bytes per element
 * and the pool's log tag.
 */
public interface ArrayPoolAdapter<T> {
    int getArrayLength(Object array);

    T newArray(int length);

    int getElementSize();

    String getTag();
}
