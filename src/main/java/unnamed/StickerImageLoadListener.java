/*
 * Finishes loading a sticker bitmap into a mask-frame image view. On success it stores a mutable
 * ARGB_8888 copy in the editor and swaps it into the view, scaled to the size of the previous
 * drawable. It then pushes each of the view's current colour, blur, filter and adjustment settings
 * back through their setters, reapplies the mask frame and overlay, and checks the crop path for
 * the URL. Failures are printed and swallowed. A failed load does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.veldavex.generator.ui.view.sticker.MG_CustomMaskFrameImageView;

public final class StickerImageLoadListener implements RequestListener<Bitmap> {
    public final EditorFragment			editor;
    public final MG_CustomMaskFrameImageView	imageView;
    public final String				url;
    public final boolean				stickerColorChange;

    @Override
    public final boolean onResourceReady(Bitmap resource) {
        try {
        this.imageView.setUrl(this.url);
        this.imageView.setOpacity(100);
        this.imageView.setStickerColorChange(this.stickerColorChange);
        // The copy is mutable and always ARGB_8888, so later edits work on the editor's own bitmap
        // and not on the loader's resource.
        this.editor.previewBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
        if (this.imageView.getDrawable() != null) {
            // The sizes are read before setImage, so they describe the drawable that was shown
            // before the new bitmap.
            float width = this.imageView.getDrawable().getIntrinsicWidth();
            float height = this.imageView.getDrawable().getIntrinsicHeight();
            this.imageView.setImage(this.editor.previewBitmap);
            Bitmap bitmap = this.editor.previewBitmap;
            if (bitmap != null) {
                // Scale the new bitmap so it fits the previous drawable's bounds
                float minScale = Math.min(width / bitmap.getWidth(), height / this.editor.previewBitmap.getHeight());
                float[] matrixValues = new float[9];
                this.imageView.getImageMatrix().getValues(matrixValues);
                // Indices 2 and 5 of the matrix values are the X and Y translations, so the scale
                // pivots on the image's current offset.
                this.imageView.getImageMatrix().postScale(minScale, minScale, matrixValues[2], matrixValues[5]);
            }
        }
        this.imageView.setStickerColorChange(this.stickerColorChange);
        // Each setter receives the view's own current value, so the properties are reapplied to
        // the new image without changing them.
        this.imageView.setColor(this.imageView.getColor());
        this.imageView.setStickerBlurChange(this.imageView.getStickerBlurChange());
        // The mask frame colour and frame are applied only when the editor has a sticker view.
        if (this.editor.stickerView != null) {
            this.editor.stickerView.setMaskFrameColor(this.imageView.getColor(), this.imageView);
        }
        this.imageView.setStickerBlendFilter(this.imageView.getStickerBlendFilter());
        this.imageView.setStickerFilterName(this.imageView.getStickerFilterName());
        this.imageView.setStickerFilterValue(this.imageView.getStickerFilterValue());
        this.imageView.setStickerBrightnessChange(this.imageView.getStickerBrightnessChange());
        this.imageView.setStickerContrastChange(this.imageView.getStickerContrastChange());
        this.imageView.setStickerExposureChange(this.imageView.getStickerExposureChange());
        this.imageView.setStickerSaturationChange(this.imageView.getStickerSaturationChange());
        this.imageView.setStickerWarmthChange(this.imageView.getStickerWarmthChange());
        this.imageView.setStickerSharpnessChange(this.imageView.getStickerSharpnessChange());
        this.imageView.setStickerHighlightChange(this.imageView.getStickerHighlightChange());
        this.imageView.setStickerVignetteChange(this.imageView.getStickerVignetteChange());
        if (this.editor.stickerView != null) {
            this.editor.stickerView.applyMaskFrame(this.imageView);
        }

        this.editor.setupMaskOverlay(this.imageView);
        EditorFragment.checkCropImagePath(this.editor, this.url);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Returning false leaves the default handling of the bitmap in place.
        return false;
    }

    @Override
    public final void onLoadFailed(LoadException loadException) {
    }

    public StickerImageLoadListener(EditorFragment editor, MG_CustomMaskFrameImageView imageView, String url) {
        this.editor = editor;
        this.imageView = imageView;
        this.url = url;
        // The colour-change flag is always true for listeners made with this constructor.
        this.stickerColorChange = true;
    }
}
