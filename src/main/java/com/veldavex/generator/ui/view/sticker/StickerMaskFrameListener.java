/*
 * Forwards gesture callbacks from one mask frame view to the sticker view's listener, passing
 * along the mask frame it was created for. Every callback reads stickerView.listener at call time
 * and does nothing while it is null, so a listener set later still gets later events. Callbacks
 * reach listener methods of different names: onTouchMove reaches onMaskFrameLongPressed,
 * onScaleGestureEnd reaches onMaskFrameDeselected and onTransformEnd reaches onMaskFrameRemoved.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.MotionEvent;

public final class StickerMaskFrameListener implements MG_CustomMaskFrameImageView.StickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomMaskFrameImageView maskFrameView;

    public StickerMaskFrameListener(
            MG_StickerView stickerView,
            MG_CustomMaskFrameImageView maskFrameView) {
        this.stickerView = stickerView;
        this.maskFrameView = maskFrameView;
    }

    @Override
    public void onTap(int maskIndex) {
        if (stickerView.listener != null) {
            // Passes on the index the view reports, unlike StickerMaskIndexListener, which
            // substitutes a fixed one.
            stickerView.listener.onMaskFrameIndexChanged(maskIndex, maskFrameView);
        }
    }

    @Override
    public void onDoubleTapToggled(boolean isSelected) {
        // isSelected is not forwarded; the listener only learns which frame was involved.
        if (stickerView.listener != null) {
            stickerView.listener.onMaskFrameSelected(maskFrameView);
        }
    }

    @Override
    public void onTouchMove(MG_CustomMaskFrameImageView customMaskFrameImageView, MotionEvent event) {
        if (stickerView.listener != null) {
            // Passes the view given by the callback rather than the stored maskFrameView.
            stickerView.listener.onMaskFrameLongPressed(customMaskFrameImageView);
        }
    }


    @Override
    public void onScaleGestureEnd() {
        if (stickerView.listener != null) {
            stickerView.listener.onMaskFrameDeselected(maskFrameView);
        }
    }

    @Override
    public void onTransformEnd() {
        if (stickerView.listener != null) {
            stickerView.listener.onMaskFrameRemoved(maskFrameView);
        }
    }

    @Override
    public void onPositionChanged(boolean isImgTooSmall, boolean isImgTooLarge) {
        if (stickerView.listener != null) {
            // Both size flags pass through unchanged.
            stickerView.listener.onMaskFrameStateChanged(maskFrameView, isImgTooSmall, isImgTooLarge);
        }
    }

}
