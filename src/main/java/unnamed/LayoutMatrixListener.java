/*
 * Global-layout listener that, once the dialog's rotation image view has a positive size, records
 * that size on the dialog, scales the rotation bitmap into a preview and centers it with the
 * dialog's rotation matrix. The recorded nonzero size stops later layout passes from repeating
 * this.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;

public final class LayoutMatrixListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GradientColorPickerDialog owner;

    public LayoutMatrixListener(GradientColorPickerDialog ownerDialog) {
        owner = ownerDialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        if (owner.rotationViewHeight == 0 || owner.rotationViewWidth == 0) {
            if (owner.linearRotationImage != null &&
                    owner.rotationBitmap != null) {
                // A zero size records nothing, so the next layout pass tries again.
                if (owner.linearRotationImage.getWidth() > 0 &&
                        owner.linearRotationImage.getHeight() > 0) {

                    owner.rotationViewHeight = owner.linearRotationImage.getHeight();
                    owner.rotationViewWidth = owner.linearRotationImage.getWidth();

                    Matrix matrix = new Matrix();

                    // Both factors divide the smaller view side by a bitmap side, so the preview
                    // becomes a square of that size: a 600x400 view and a 200x100 bitmap give
                    // scales 2 and 4 and a 400x400 preview.
                    float widthScale = (float) Math.min(owner.rotationViewWidth, owner.rotationViewHeight) / owner.rotationBitmap.getWidth();
                    float heightScale = (float) Math.min(owner.rotationViewWidth, owner.rotationViewHeight) / owner.rotationBitmap.getHeight();
                    matrix.postScale(widthScale, heightScale);

                    owner.previewBitmap = Bitmap.createBitmap(owner.rotationBitmap, 0, 0, owner.rotationBitmap.getWidth(), owner.rotationBitmap.getHeight(), matrix, false);
                    if (owner.previewBitmap != null && !owner.previewBitmap.isRecycled()) {
                        // Offsets that put the preview in the middle; with the example above,
                        // (600/2 - 400/2, 400/2 - 400/2) = (100, 0).
                        float[] centerArr = new float[]{owner.rotationViewWidth / 2f - owner.previewBitmap.getWidth() / 2f, owner.rotationViewHeight / 2f - owner.previewBitmap.getHeight() / 2f};

                        if (owner.linearRotationImage != null) {
                            if (owner.rotationMatrix != null) {
                                owner.rotationMatrix.postTranslate(centerArr[0], centerArr[1]);
                                owner.linearRotationImage.setImageBitmap(owner.previewBitmap);
                                owner.linearRotationImage.setImageMatrix(owner.rotationMatrix);
                            }
                        }
                    }
                }
            }
        }
    }
}
