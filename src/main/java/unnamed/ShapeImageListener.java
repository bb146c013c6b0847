/*
 * Turns the loaded bitmap for the shape-crop screen into a fixed, non-editable layer on the
 * activity's sticker view. Both outcomes dismiss the progress dialog and show the transparent
 * background; a failure does nothing else.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.view.ViewCompat;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public final class ShapeImageListener implements RequestListener<Bitmap> {
    public final ObCShapeMainActivity activity;

    public ShapeImageListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(LoadException glideException) {
        this.activity.dismissProgressDialog();
        this.activity.showTransparentBackground();
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap) {
        this.activity.dismissProgressDialog();

        // Copies into a new mutable bitmap with the same config, so the layer holds its own bitmap
        // rather than the one passed in.
        Bitmap sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

        BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), sourceBitmap);

        try {

            BitmapLayer bitmapLayer = new BitmapLayer(drawable);
            String imageSourcePath = this.activity.imageSourcePath;
            if (imageSourcePath != null && !imageSourcePath.startsWith("file://")) {
                imageSourcePath = "file://" + imageSourcePath;
            }
            bitmapLayer.imagePath = imageSourcePath;
            bitmapLayer.opacity = 100;
            // Full opacity: 100 × 2.55 = 255, the top of Drawable's 0–255 alpha range.
            bitmapLayer.drawable.setAlpha((int) Math.round((100) * 2.55));
            bitmapLayer.editable = false;

            if (this.activity.stickerView != null) {
                // Until the view is attached, the layer is added by a task posted to the view's
                // message queue instead of right away.
                if (ViewCompat.isAttachedToWindow(this.activity.stickerView)) {
                    this.activity.stickerView.addSticker(bitmapLayer, 1, 1);
                } else {
                    this.activity.stickerView.post(new AddShapeStickerTask(this.activity.stickerView, bitmapLayer));
                }
            }

            this.activity.showTransparentBackground();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return false;
    }
}
