/*
 * Turns a parent frame's tap callbacks into sticker view listener calls for one mask image view. A
 * single tap reports the view's image ID through onMaskFrameIndexChanged. A double tap resets the
 * view to CENTER_CROP and reports it through onMaskFrameRemoved.
 */
package com.veldavex.generator.ui.view.sticker;

import android.widget.ImageView;

public final class ParentFrameTapBridge implements MG_ParentMaskFrameLayout.OnParentFrameOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomMaskFrameImageView imageView;

    public ParentFrameTapBridge(MG_StickerView stickerView, MG_CustomMaskFrameImageView imageView) {
        this.stickerView = stickerView;
        this.imageView = imageView;
    }

    @Override
    public final void onFrameSingleTapped() {
        int mode = MG_StickerView.DEFAULT_MODE;
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameIndexChanged(imageView.getImgId(), imageView);
        }
    }

    @Override
    public final void onFrameDoubleTapped() {
        MG_CustomMaskFrameImageView maskView = imageView;
        // The scale type is reset even when no listener is set.
        maskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameRemoved(maskView);
        }
    }
}
