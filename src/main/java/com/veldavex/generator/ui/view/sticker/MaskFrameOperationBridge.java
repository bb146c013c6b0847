/*
 * Adapter that forwards a mask frame view's operation callbacks to the sticker view's
 * StickerListener under different callback names. Touch move goes to onMaskFrameLongPressed with
 * the event's view, and transform end goes to onMaskFrameRemoved. Scale-gesture end goes to
 * onMaskFrameDeselected, and the double-tap toggle goes to onMaskFrameSelected. Tap goes to
 * onMaskFrameIndexChanged with its ID, and position changes are ignored.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class MaskFrameOperationBridge implements MG_CustomMaskFrameImageView.StickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomMaskFrameImageView maskImageView;

    public MaskFrameOperationBridge(MG_StickerView stickerView, MG_CustomMaskFrameImageView maskImageView) {
        this.stickerView = stickerView;
        this.maskImageView = maskImageView;
    }

    @Override
    public final void onTouchMove(@NonNull MG_CustomMaskFrameImageView view, @NonNull MotionEvent event) {
        // Each callback reads the listener again and does nothing when it is null, so a listener
        // set after this bridge is built still receives events.
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameLongPressed(view);
        }
    }

    @Override
    public final void onTransformEnd() {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameRemoved(maskImageView);
        }
    }

    @Override
    public final void onScaleGestureEnd() {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameDeselected(maskImageView);
        }
    }

    @Override
    public final void onDoubleTapToggled(boolean isCenter) {
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            // The isCenter flag is not passed on; only the stored mask view is reported.
            listener.onMaskFrameSelected(maskImageView);
        }
    }

    @Override
    public final void onPositionChanged(boolean horizontal, boolean vertical) {
        // no-op
    }

    @Override
    public final void onTap(int id) {
        int mid = MG_StickerView.DEFAULT_MODE;
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            listener.onMaskFrameIndexChanged(id, maskImageView);
        }
    }
}
