package unnamed;

/**
 * Lets the solid colour dialog's palette (SolidColorPaletteAdapter) reach the dialog.
 */
public final class ColorSelectHandler implements SolidColorPaletteAdapter.ColorSelectListener {
    public final ShapeCallbacks fragment;

    public ColorSelectHandler(ShapeCallbacks fragment) {
        this.fragment = fragment;
    }
}
