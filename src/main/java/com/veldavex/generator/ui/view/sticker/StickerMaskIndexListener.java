/*
 * Forwards a mask frame view's gesture callbacks to the sticker view's listener in the same way as
 * StickerMaskFrameListener. It differs in two ways: a tap reports the fixed index given at
 * construction, and position changes are dropped. The listener is looked up on each call, and
 * events are dropped while it is null.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.MotionEvent;

public final class StickerMaskIndexListener implements MG_CustomMaskFrameImageView.StickerOperationListener {
    public final MG_StickerView stickerView;
    public final MG_CustomMaskFrameImageView maskFrameView;
    /**
     * Index reported on every tap in place of the index the view passes.
     */
    public final int index;

    public StickerMaskIndexListener(
            MG_StickerView stickerView,
            MG_CustomMaskFrameImageView maskFrameView,
            int index) {
        this.stickerView = stickerView;
        this.maskFrameView = maskFrameView;
        this.index = index;
    }

    @Override
    public void onTap(int ignored) {
        if (stickerView.listener != null) {
            stickerView.listener.onMaskFrameIndexChanged(index, maskFrameView);
        }
    }

    @Override
    public void onDoubleTapToggled(boolean isSelected) {
        if (stickerView.listener != null) {
            stickerView.listener.onMaskFrameSelected(maskFrameView);
        }
    }

    @Override
    public void onTouchMove(MG_CustomMaskFrameImageView customMaskFrameImageView, MotionEvent event) {
        if (stickerView.listener != null) {
            // Uses the view from the callback, which need not be the stored maskFrameView.
            stickerView.listener.onMaskFrameLongPressed(customMaskFrameImageView);
        }
    }

    /**
     * Position changes and their size flags never reach the listener here.
     */
    @Override
    public void onPositionChanged(boolean isImgTooSmall, boolean isImgTooLarge) {
        //Ignore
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

}
