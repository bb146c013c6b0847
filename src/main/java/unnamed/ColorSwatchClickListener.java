/*
 * Handles a tap on one gradient preset swatch in the color picker's list. It moves the selection
 * highlight from the previously selected row to the tapped row, scrolls the dialog's preset list
 * to the tapped position, and loads the tapped preset into the dialog. The adapter, position and
 * holder are captured when the listener is built. The dialog is reached through the adapter's
 * listener, which is cast to GradientColorPickerDialog.ColorPickerDialogListener. When the adapter
 * has no listener, the tap does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final ColorPickerAdapter.ColorPickerViewHolder holder;
    public final int position;

    public ColorSwatchClickListener(ColorPickerAdapter adapter, int position, ColorPickerAdapter.ColorPickerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorPickerAdapter colorPickerAdapter = this.adapter;
        int position = this.position;
        ColorPickerAdapter.ColorPickerViewHolder colorPickerViewHolder = this.holder;
        if (colorPickerAdapter.listener != null) {
            // Looks up the row of the old selectedPosition. It is null when that row is not
            // currently laid out, and then only the tapped row is changed directly here.
            ColorPickerAdapter.ColorPickerViewHolder previousHolder = (ColorPickerAdapter.ColorPickerViewHolder) colorPickerAdapter.recyclerView.findViewHolderForAdapterPosition(colorPickerAdapter.selectedPosition);
            if (previousHolder != null) {
                previousHolder.checkIcon.setVisibility(View.GONE);
                previousHolder.borderView.setBackgroundResource(DrawableResources3.ob_color_picker_selectborder_transperant);
            }
            GradientPresets gradientPresets = colorPickerAdapter.items.get(position);
            GradientColorPickerDialog.ColorPickerDialogListener colorPickerDialogListener = (GradientColorPickerDialog.ColorPickerDialogListener) colorPickerAdapter.listener;
            // Errors from the scroll step are caught and printed, so the preset still gets applied
            // and the highlight still moves.
            try {
                if (LayoutUtils.isContextAlive(colorPickerDialogListener.dialog.context)) {
                    GradientColorPickerDialog gradientColorPickerDialog = colorPickerDialogListener.dialog;
                    RecyclerView recyclerView = gradientColorPickerDialog.presetRecyclerView;
                    if (recyclerView != null) {
                        Context context = gradientColorPickerDialog.context;
                        try {
                            if (LayoutUtils.isContextAlive(context)) {
                                // The scroll is posted to the RecyclerView's queue instead of
                                // running inline, so it runs after the current click handling.
                                recyclerView.post(new ScrollRunnable(recyclerView, position));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A null preset at this position skips loading colors, but the highlight still moves
            // to the tapped row below.
            if (gradientPresets != null) {
                GradientColorPickerDialog gradientColorPickerDialog2 = colorPickerDialogListener.dialog;
                // All four dialog views must exist. If any is missing, the preset is neither
                // recorded nor applied.
                if (gradientColorPickerDialog2.reverseCheckBox != null && gradientColorPickerDialog2.rotationMatrix != null && gradientColorPickerDialog2.linearRotationImage != null && gradientColorPickerDialog2.linearDegreeText != null) {
                    gradientColorPickerDialog2.selectedPreset = gradientPresets;
                    gradientColorPickerDialog2.selectedPresetIndex = position;
                    // Detaching the listener while unchecking "reverse" keeps setChecked(false)
                    // from firing the dialog's own callback. The dialog is re-registered right
                    // after.
                    gradientColorPickerDialog2.reverseCheckBox.setOnCheckedChangeListener(null);
                    colorPickerDialogListener.dialog.reverseCheckBox.setChecked(false);
                    GradientColorPickerDialog gradientColorPickerDialog3 = colorPickerDialogListener.dialog;
                    gradientColorPickerDialog3.reverseCheckBox.setOnCheckedChangeListener(gradientColorPickerDialog3);
                    GradientColorPickerDialog gradientColorPickerDialog4 = colorPickerDialogListener.dialog;
                    gradientColorPickerDialog4.linearAngle = 0;
                    // Rotates the matrix about the view centre by previousRotation - 360, which
                    // undoes the prior angle. For example, an angle of 90 left previousRotation at
                    // 270, so the image turns by -90 back to 0 degrees.
                    gradientColorPickerDialog4.rotationMatrix.postRotate(gradientColorPickerDialog4.previousRotation - 360, gradientColorPickerDialog4.rotationViewWidth / 2.0f, gradientColorPickerDialog4.rotationViewHeight / 2.0f);
                    GradientColorPickerDialog gradientColorPickerDialog5 = colorPickerDialogListener.dialog;
                    gradientColorPickerDialog5.linearRotationImage.setImageMatrix(gradientColorPickerDialog5.rotationMatrix);
                    GradientColorPickerDialog gradientColorPickerDialog6 = colorPickerDialogListener.dialog;
                    int angle = gradientColorPickerDialog6.linearAngle;
                    // With the angle now 0, previousRotation becomes 360, so the next reset
                    // rotates by 0.
                    gradientColorPickerDialog6.previousRotation = 360 - angle;
                    // Shows the angle followed by the degree sign (char 176), giving for example
                    // "0°".
                    gradientColorPickerDialog6.linearDegreeText.setText(String.format("%s%s", String.valueOf(angle), (char) 176));
                    GradientColorPickerDialog gradientColorPickerDialog7 = colorPickerDialogListener.dialog;
                    GradientPresets selectedPreset = gradientColorPickerDialog7.selectedPreset;
                    if (selectedPreset != null) {
                        gradientColorPickerDialog7.setColors(selectedPreset.getColorList(), false);
                    }
                }
            }
            // Recording the new selection here lets a later tap find and clear this row's
            // highlight.
            colorPickerAdapter.selectedPosition = position;
            colorPickerViewHolder.borderView.setBackgroundResource(DrawableResources3.ob_color_picker_select_border);
            colorPickerViewHolder.checkIcon.setVisibility(View.VISIBLE);
            colorPickerAdapter.notifyDataSetChanged();
        }
    }
}
