package unnamed;

/**
 * Holds the owning fragment for ToolAdapter callbacks; adds no behaviour here.
 */
public final class ToolAdapterListener implements ToolAdapter.ToolListener {
    public final TextureFragment2 owner;

    public ToolAdapterListener(TextureFragment2 owner2) {
        this.owner = owner2;
    }

}
