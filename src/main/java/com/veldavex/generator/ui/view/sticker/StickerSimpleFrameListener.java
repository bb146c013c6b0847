/*
 * Forwards a simple frame view's operation callbacks to the sticker view's listener, adding the
 * frame as the subject, and drops each call while the listener is null. Events reach listener
 * methods of different names: a long press becomes onSimpleFrameChanged, a touch end
 * onSimpleFrameSelected and a transform end onSimpleFrameRemoved.
 */
package com.veldavex.generator.ui.view.sticker;

public final class StickerSimpleFrameListener implements MG_CustomSimpleFrameImageView.OnStickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomSimpleFrameImageView simpleFrameView;

    public StickerSimpleFrameListener(
            MG_StickerView stickerView,
            MG_CustomSimpleFrameImageView MG_CustomSimpleFrameImageView) {
        this.stickerView = stickerView;
        this.simpleFrameView = MG_CustomSimpleFrameImageView;
    }

    @Override
    public void onStickerLongPressed(int imgId) {
        if (stickerView.listener != null) {
            // imgId comes from the callback, not from simpleFrameView.
            stickerView.listener.onSimpleFrameChanged(imgId, simpleFrameView);
        }
    }

    @Override
    public void onScaleTypeToggled(boolean isSquareScale) {
        if (stickerView.listener != null) {
            // isSquareScale passes through unchanged.
            stickerView.listener.onSimpleFrameToggled(isSquareScale, simpleFrameView);
        }
    }

    @Override
    public void onTouchEnded() {
        if (stickerView.listener != null) {
            stickerView.listener.onSimpleFrameSelected(simpleFrameView);
        }
    }

    @Override
    public void onTransformEnded() {
        if (stickerView.listener != null) {
            stickerView.listener.onSimpleFrameRemoved(simpleFrameView);
        }
    }
}
