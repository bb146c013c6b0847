package unnamed;

/** Lets the shadow colour swatches reach the editor of the shadow colour page. */
public final class ColorPickListener implements ColorOptionAdapter.ColorSelectionListener {
    public final ShadowColorFragment fragment;

    public ColorPickListener(ShadowColorFragment fragment) {
        this.fragment = fragment;
    }
}
