/*
 * Turns a gradient chosen in the picker dialog into a HexGradientColor, applies it as the editor
 * background through the owning fragment's callback, and marks it selected in that fragment's
 * adapter.
 */
package unnamed;

public final class ColorGradientListener implements GradientColorPickerDialog.GradientSelectionListener {
    public final GradientPickerFragment owner;

    public ColorGradientListener( GradientPickerFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        int selection = GradientPickerFragment.NO_SELECTION;
    }

    @Override
    public final void onGradientApplied( PickerGradientColor selected, int isFree) {
        HexGradientColor gradientColor = new HexGradientColor();
        // A null or empty color array does nothing at all: no background is applied and the
        // adapter keeps its current selection.
        if (selected.getColorArray() != null && selected.getColorArray().length > 0) {
            gradientColor.setAngle((float)((double)selected.getAngle()));
            gradientColor.setGradientRadius(selected.getGradientRadius());
            gradientColor.setGradientType(selected.getGradientType());
            gradientColor.setColorList(AppUtils.toHexColorStrings(selected.getColorArray()));
            gradientColor.setIsFree(isFree);
            int selection = GradientPickerFragment.NO_SELECTION;
            gradientColor.toString();
            if (this.owner.callback != null) {
                // Passes -1 as the color and 2 as the type next to the gradient; the solid-color
                // adapter passes a real color with type 1 and no gradient.
                this.owner.callback.applyBackground(-1, gradientColor, "", 2);
            }

            if (this.owner.adapter != null) {
                this.owner.adapter.setSelectedGradient(gradientColor);
                this.owner.adapter.notifyDataSetChanged();
            }
        }

    }
}
