package unnamed;

/**
 * Receives values one at a time.
 */
public interface ValueObserver<T> {
    /**
     * Called with the next value.
     * @param value the provided value to consume
     */
    void onNext(T value);
}
