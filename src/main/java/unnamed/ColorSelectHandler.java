package unnamed;

/**
 * Lets the solid colour dialog's palette (ColorPickerAdapter5) reach the dialog.
 */
public final class ColorSelectHandler implements ColorPickerAdapter5.ColorSelectListener {
    public final ShapeCallbacks fragment;

    public ColorSelectHandler(ShapeCallbacks fragment) {
        this.fragment = fragment;
    }
}
