/*
 * Adapter that maps a simple frame view's operation callbacks onto the sticker view's listener.
 * Drag end goes to onSimpleFrameSelected, and two-finger transform end goes to
 * onSimpleFrameRemoved. A scale-type toggle goes to onSimpleFrameToggled with its flag, and a
 * single tap goes to onSimpleFrameChanged with the image ID it received.
 */
package com.veldavex.generator.ui.view.sticker;

public final class SimpleFrameOperationBridge implements MG_CustomSimpleFrameImageView.OnStickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomSimpleFrameImageView imageView;

    public SimpleFrameOperationBridge(MG_StickerView stickerView, MG_CustomSimpleFrameImageView imageView) {
        this.stickerView = stickerView;
        this.imageView = imageView;
    }

    @Override
    public final void onTouchEnded() {
        // The listener is fetched on every call and skipped when null, so events before a listener
        // is set are dropped.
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
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onSimpleFrameToggled(isCenter, imageView);
        }
    }

    @Override
    public final void onStickerLongPressed(int index) {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onSimpleFrameChanged(index, imageView);
        }
    }
}
