package unnamed;

/**
 * Dismiss callback of the layer guide tooltips; closing one triggers nothing else.
 */
public final class EmptyDismissListener implements DismissCallback {
    @Override
    public void onDismiss() {
    }
}
