/*
 * Adapter like the simple frame bridge that maps a frame view's callbacks onto the sticker view's
 * listener. The difference is that single taps report the index fixed at construction rather than
 * the image ID passed in. Drag end becomes onSimpleFrameSelected, transform end becomes
 * onSimpleFrameRemoved, and a scale-type toggle becomes onSimpleFrameToggled.
 */
package com.veldavex.generator.ui.view.sticker;

public final class StickerFrameOperationBridge implements MG_CustomSimpleFrameImageView.OnStickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomSimpleFrameImageView imageView;
    public final int imageIndex;

    public StickerFrameOperationBridge(MG_StickerView stickerView, MG_CustomSimpleFrameImageView imageView, int imageIndex) {
        this.stickerView = stickerView;
        this.imageView = imageView;
        this.imageIndex = imageIndex;
    }

    @Override
    public final void onTouchEnded() {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onSimpleFrameSelected(imageView);
        }
    }

    @Override
    public final void onTransformEnded() {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onSimpleFrameRemoved(imageView);
        }
    }

    @Override
    public final void onScaleTypeToggled(boolean isCenter) {
        MG_StickerView.StickerListener stickerListener = stickerView.listener;
        if (stickerListener != null) {
            stickerListener.onSimpleFrameToggled(isCenter, imageView);
        }
    }

    @Override
    public final void onStickerLongPressed(int index) {
        // The index argument is ignored. Example: a bridge built with imageIndex 3 on a view whose
        // imgId is 7 reports 3.
        if (stickerView.listener != null) {
            int color = imageView.getColor();
            stickerView.listener.onSimpleFrameChanged(imageIndex, imageView);
        }
    }
}
