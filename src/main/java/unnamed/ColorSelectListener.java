package unnamed;

/** Lets the frame's colour swatches reach the editor of the colour page that shows them. */
public final class ColorSelectListener implements ColorAdapter2.BackgroundListener {
    public final ColorPickerFragment3 host;

    public ColorSelectListener(ColorPickerFragment3 host) {
        this.host = host;
    }
}
