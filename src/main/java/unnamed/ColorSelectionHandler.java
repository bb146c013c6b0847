package unnamed;

/** Lets the text colour swatches reach the editor of the colour page that shows them. */
public final class ColorSelectionHandler implements ColorPickerAdapter4.ColorSelectionListener {
    public final ColorPickerFragment2 host;

    public ColorSelectionHandler(ColorPickerFragment2 host) {
        this.host = host;
    }
}
