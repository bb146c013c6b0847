package unnamed;

/** Told by CategorySyncManager when a category sync has finished or failed. */
public interface CategoryCallback {
    void onSuccess();

    void onError(String error);
}
