package unnamed;

/**
 * Forwards a picked color to the owner's editor callback, applying it and then refreshing. Does
 * nothing while the callback is null.
 */
public final class ProgressListener3 implements ColorPickerAdapter2.OnColorSelectedListener {

    public final ColorFragment2 owner;

    public ProgressListener3(ColorFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int color) {
        if (owner.editorCallback != null) {
            owner.editorCallback.applyColor(color);
            owner.editorCallback.refresh();
        }
    }
}
