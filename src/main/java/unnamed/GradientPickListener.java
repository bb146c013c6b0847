package unnamed;

/**
 * Listens for gradient color selection events from the gradient picker dialog.
 *
 * <p>Implements {@link GradientColorPickerDialog.GradientSelectionListener} interface.</p>
 */
public final class GradientPickListener implements GradientColorPickerDialog.GradientSelectionListener {
    /** Reference to the hosting fragment. */
    public final GradientFragment2 fragment;

    /**
     * Constructs a new gradient pick listener.
     *
     * @param fragment GradientFragment2 instance.
     */
    public GradientPickListener(GradientFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGradientApplied(PickerGradientColor gradientColor3, int isFree) {
        // Copies the picked values into a new GradientColor. isFree is stored exactly as passed
        // in.
        GradientColor gradientColor = new GradientColor();

        // A gradient with a null or empty color array is ignored entirely: neither the helper nor
        // the adapter is told.
        if (gradientColor3.getColorArray() != null && gradientColor3.getColorArray().length > 0) {
            gradientColor.setAngle( gradientColor3.getAngle() );
            gradientColor.setGradientRadius( gradientColor3.getGradientRadius() );
            gradientColor.setGradientType( gradientColor3.getGradientType() );
            gradientColor.setColors( gradientColor3.getColorArray() );
            gradientColor.setIsFree( isFree );

            // Helper and adapter are each optional. A null one is skipped without affecting the
            // other.
            if (fragment.fragmentHelper != null) {
                fragment.fragmentHelper.onGradientSelected("", gradientColor, "", 2);
            }

            if (fragment.mAdapter != null) {
                fragment.mAdapter.setSelectedItem( gradientColor );
                fragment.mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDismiss() {
    }
}
