package unnamed;

/**
 * Told how an image pick ended when no image comes back.
 */
public interface Callback {
    void onPickCancelled();

    /**
     * The picker failed to start or to read the pick; for the caller that is a pick without images.
     */
    default void onError() {
        onPickCancelled();
    }
}
