/*
 * Handles a loaded bitmap for a frame image sticker. The sticker's opacity, blur, filter, tone and
 * color settings are copied onto the frame image view, the bitmap is prepared and stored as the
 * fragment's frameBitmap, and it is placed through the fragment's sticker view. Identity matrix
 * values select a plain placement of a bitmap scaled for the view, while other values select a
 * frame placement of a mutable copy using frameIndex, dstPoints and the pivot. Success and failure
 * both advance the fragment's lastEditMode counter toward editMode, which closes the progress
 * dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_CustomSimpleFrameImageView;

/**
 * Listener for image sticker bitmaps: applies the sticker's visual settings to the frame image view
 * and places the bitmap either as a plain sticker image or with its matrix values.
 */
public final class ImageStickerBitmapTarget implements RequestListener<Bitmap> {

    public final EditorFragment fragment;
    public final MG_CustomSimpleFrameImageView imageView;
    public final FrameImageSticker frameSticker;
    public final float pivotX;
    public final float pivotY;
    public final View container;
    public final float offsetX;
    public final float offsetY;
    public final double angle;
    public final int frameIndex;
    public final float[] dstPoints;

    public ImageStickerBitmapTarget(double angle, float pivotX, float pivotY, float offsetX, float offsetY, int frameIndex, View container, FrameImageSticker frameSticker, EditorFragment fragment, MG_CustomSimpleFrameImageView imageView, float[] dstPoints) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.frameSticker = frameSticker;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.container = container;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
        this.frameIndex = frameIndex;
        this.dstPoints = dstPoints;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        try {
            imageView.setUrl(this.frameSticker.getStickerImage());

            imageView.setOpacity(this.frameSticker.getOpacity());
            imageView.setStickerBlurChange(this.frameSticker.getBlurValue());

            imageView.setStickerBlendFilter(this.frameSticker.getBlendFilter());
            imageView.setStickerFilterName(this.frameSticker.getFilterName());
            imageView.setStickerFilterValue(this.frameSticker.getFilterValue());
            imageView.setStickerBrightnessChange(this.frameSticker.getBrightness());
            imageView.setStickerContrastChange(this.frameSticker.getContrast());
            imageView.setStickerExposureChange(this.frameSticker.getExposure());
            imageView.setStickerSaturationChange(this.frameSticker.getSaturation());
            imageView.setStickerWarmthChange(this.frameSticker.getWarmth());
            imageView.setStickerSharpnessChange(this.frameSticker.getSharpness());
            imageView.setStickerHighlightChange(this.frameSticker.getHighlights());
            imageView.setStickerVignetteChange(this.frameSticker.getVignette());
            // The flag is true only when the color string is non-null and non-empty, and the model
            // and view receive the same value.
            frameSticker.setStickerColorChange((this.frameSticker.getColor() == null || frameSticker.getColor().isEmpty()) ? false : true);

            imageView.setStickerColorChange((this.frameSticker.getColor() == null || frameSticker.getColor().isEmpty()) ? false : true);
            if (this.frameSticker.getColor() != null && !frameSticker.getColor().isEmpty()) {
                // An unrecognised code throws IllegalArgumentException here, which skips the
                // placement below but not the counter update.
                imageView.setColor(Color.parseColor(AppUtils.normalizeColorCode(frameSticker.getColor())));
            }

            if (EditorFragment.isIdentityMatrix(frameSticker.getValues())) {
                // The bitmap is scaled against the frame image view with the pivot values before
                // the plain placement.
                this.fragment.frameBitmap = EditorFragment.scaleBitmapForView(imageView, resource, pivotX, pivotY);
                this.fragment.stickerView.postStickerImage(container, this.fragment.frameBitmap, this.fragment.stickerCount, this.offsetX, this.offsetY, this.fragment.viewWidth, this.fragment.viewHeight, EditorFragment.defaultScale, this.angle, false);
            } else {
                // Bitmap.copy with isMutable true yields a separate ARGB_8888 bitmap that can be
                // changed without touching the loaded resource.
                this.fragment.frameBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                this.fragment.stickerView.postSimpleFramePlace(container, this.fragment.frameBitmap, this.fragment.stickerCount, this.offsetX, this.offsetY, this.fragment.viewWidth, this.fragment.viewHeight, EditorFragment.defaultScale, this.angle, frameIndex, dstPoints, pivotX, pivotY);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached even after a caught exception. For example, editMode 4 with lastEditMode 3
        // beforehand gives 4 and hides the dialog, while a zero count on either side keeps it
        // open.
        fragment.lastEditMode++;
        if (fragment.lastEditMode != 0 && fragment.editMode != 0 && fragment.lastEditMode == fragment.editMode) {
            fragment.hideProgressDialog2();
        }

        // Returns false whether or not placement succeeded.
        return false;
    }

    /**
     * A failed load is counted as finished too, so later changes are still recorded.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
        fragment.lastEditMode++;
        if (fragment.lastEditMode == fragment.editMode) {
            fragment.hideProgressDialog2();
        }
    }
}
