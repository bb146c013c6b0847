/*
 * Turns a gradient chosen in the picker dialog into a GradientColor. It passes that to the owning
 * fragment's callbacks as a background selection and marks it selected in the fragment's adapter.
 */
package unnamed;

public final class GradientPickListener2 implements GradientColorPickerDialog.GradientSelectionListener {
    public final GradientListFragment owner;

    public GradientPickListener2(GradientListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        int index = GradientListFragment.INVALID_INDEX;
    }

    @Override
    public final void onGradientApplied(PickerGradientColor shapeGradientModel, int isFree) {
        GradientColor backGroundRequest = new GradientColor();
        // A gradient whose color array is null or empty is ignored entirely: no callback fires and
        // the adapter is left unchanged.
        if (shapeGradientModel.getColorArray() != null && shapeGradientModel.getColorArray().length > 0) {
            backGroundRequest.setAngle(shapeGradientModel.getAngle());
            backGroundRequest.setGradientRadius(shapeGradientModel.getGradientRadius());
            backGroundRequest.setGradientType(shapeGradientModel.getGradientType());
            backGroundRequest.setColors(shapeGradientModel.getColorArray());
            backGroundRequest.setIsFree(isFree);
            if (owner.callbacks != null) {
                // The empty strings and the value 2 are passed exactly as written. The callback
                // and the adapter update are each skipped when null.
                owner.callbacks.onBackgroundSelected("", backGroundRequest, "", 2);
            }
            if (owner.adapter != null) {
                owner.adapter.setSelectedGradient(backGroundRequest);
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
