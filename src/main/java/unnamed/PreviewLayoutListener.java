package unnamed;

import android.view.ViewTreeObserver;

/** Once the gradient preview is laid out, centres the preview gradient on it and draws it. */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GradientColorPickerDialog dialog;

    public PreviewLayoutListener(GradientColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        if (dialog.previewImage == null || dialog.previewImage.getWidth() == 0) return;
        dialog.previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        dialog.centerX = dialog.previewImage.getWidth() / 2;
        dialog.centerY = dialog.previewImage.getHeight() / 2;
        dialog.updatePreview();
    }
}
