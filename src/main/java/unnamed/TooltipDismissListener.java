package unnamed;

/**
 * No-op dismiss callback; closing the tooltip triggers nothing else.
 */
public final class TooltipDismissListener implements DismissCallback  {
    @Override
    public void onDismiss() {}
}
