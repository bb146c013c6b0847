package unnamed;

/** Lets the colour palette swatches reach the editor of the text colour page. */
public final class ColorPanelListener implements ColorPaletteAdapter.SelectionListener {
    public final ColorPickerFragment2 panel;

    public ColorPanelListener(ColorPickerFragment2 panel) {
        this.panel = panel;
    }
}
