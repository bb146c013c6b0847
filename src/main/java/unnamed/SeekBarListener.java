/*
 * Drives the gradient dialog's radial setting from a seek bar. Each change stores the percent,
 * recomputes the radius from the preview's size and redraws the preview. Touch start and stop lock
 * and unlock the dialog's scrolling while the thumb is dragged.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final GradientColorPickerDialog dialog;

    public SeekBarListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GradientColorPickerDialog dialog = this.dialog;
        dialog.radialPercent = progress;
        View view = dialog.previewImage;
        if (view != null) {
            // The radius is derived from the progress and the preview's current width and height;
            // with no preview view it falls back to 1.0.
            dialog.radialRadius = GradientColorPickerDialog.calculateRadialRadius(progress, view.getWidth(), this.dialog.previewImage.getHeight());
        } else {
            dialog.radialRadius = 1.0f;
        }
        this.dialog.updatePreview();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Scrolling stays locked from the start of a drag until onStopTrackingTouch unlocks it.
        GradientColorPickerDialog.lockScrolls(this.dialog);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        GradientColorPickerDialog.unlockScrolls(this.dialog);
    }
}
