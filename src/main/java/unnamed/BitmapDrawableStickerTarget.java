/*
 * Handles a loaded drawable for a frame image sticker. The bitmap is taken from it and kept on the
 * fragment, the sticker's opacity, blur, filter, tone and color settings are copied onto the frame
 * image view, and the bitmap is placed through the fragment's sticker view. The stored matrix
 * values choose between a plain sticker placement and a frame placement that uses frameIndex,
 * dstPoints and the pivot. Each successful callback advances the fragment's lastEditMode counter,
 * which closes the progress dialog once it matches editMode.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldavex.generator.ui.view.sticker.MG_CustomSimpleFrameImageView;

/**
 * Listener for image sticker drawables that extracts the Bitmap from the BitmapDrawable,
 * applies the sticker's visual settings to the frame image view and places the bitmap.
 */
public final class BitmapDrawableStickerTarget implements RequestListener<Drawable> {

    public final EditorFragment fragment;
    public final MG_CustomSimpleFrameImageView imageView;
    public final FrameImageSticker frameSticker;
    public final View container;
    public final float offsetX;
    public final float offsetY;
    public final double angle;
    public final int frameIndex;
    public final float[] dstPoints;
    public final float pivotX;
    public final float pivotY;


    public BitmapDrawableStickerTarget(double angle, float offsetX, float offsetY, float pivotX, float pivotY, int frameIndex, View container, FrameImageSticker frameSticker, EditorFragment fragment, MG_CustomSimpleFrameImageView imageView, float[] dstPoints) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.frameSticker = frameSticker;
        this.container = container;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
        this.frameIndex = frameIndex;
        this.dstPoints = dstPoints;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final boolean onResourceReady(Drawable resource) {
        try {

            // The cast requires a BitmapDrawable. Any other drawable throws ClassCastException,
            // which the catch below absorbs, so nothing is placed but the counter still advances.
            fragment.exportBitmap2 = ((BitmapDrawable) resource).getBitmap();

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
            // The flag is true only for a non-null, non-empty color string, and the same test is
            // repeated so the model and the view agree.
            frameSticker.setStickerColorChange((this.frameSticker.getColor() == null || frameSticker.getColor().isEmpty()) ? false : true);

            imageView.setStickerColorChange((this.frameSticker.getColor() == null || frameSticker.getColor().isEmpty()) ? false : true);
            if (this.frameSticker.getColor() != null && !frameSticker.getColor().isEmpty()) {
                frameSticker.getColor();
                // An unrecognised code makes Color.parseColor throw IllegalArgumentException,
                // which ends the try block before placement.
                imageView.setColor(Color.parseColor(AppUtils.normalizeColorCode(frameSticker.getColor())));
            }

            // Identity values mean the sticker carries no extra transform, so only offset, angle
            // and default scale are used. Otherwise the destination points and pivot drive a frame
            // placement.
            if (EditorFragment.isIdentityMatrix(frameSticker.getValues())) {
                this.fragment.stickerView.postStickerImage(container, this.fragment.exportBitmap2, this.fragment.stickerCount, this.offsetX, this.offsetY, this.fragment.viewWidth, this.fragment.viewHeight, EditorFragment.defaultScale, this.angle, false);
            } else {
                this.fragment.stickerView.postSimpleFramePlace(container, this.fragment.exportBitmap2, this.fragment.stickerCount, this.offsetX, this.offsetY, this.fragment.viewWidth, this.fragment.viewHeight, EditorFragment.defaultScale, this.angle, frameIndex, dstPoints, pivotX, pivotY);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs after the try block, so processing that threw is counted too. For example, with
        // editMode 3 and lastEditMode 2 beforehand, the increment gives 3 and the dialog is
        // hidden, while a zero on either side keeps it open.
        fragment.lastEditMode++;
        if (fragment.lastEditMode != 0 && fragment.editMode != 0 && fragment.lastEditMode == fragment.editMode) {
            fragment.hideProgressDialog2();
        }

        // False is returned on every path.
        return false;
    }

    /**
     * Nothing happens on failure, so lastEditMode advances only through onResourceReady.
     */
    @Override
    public final void onLoadFailed(LoadException loadException) {
    }
}
