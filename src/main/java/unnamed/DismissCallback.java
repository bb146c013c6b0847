package unnamed;

/**
 * Told when a tooltip closes.
 */
public interface DismissCallback {
    void onDismiss();
}
