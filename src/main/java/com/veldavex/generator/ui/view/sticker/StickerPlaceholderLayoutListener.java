/*
 * Handles taps on a parent mask frame layout and routes them by whether the placeholder is GONE.
 * With the placeholder hidden, taps go to the sticker view's listener; otherwise a single tap is
 * passed on as a placeholder click.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.View;

public final class StickerPlaceholderLayoutListener implements MG_ParentMaskFrameLayout.OnParentFrameOperationListener {
    public final MG_StickerView stickerView;
    public final MG_PlaceHolderImageView placeholderView;
    public final MG_CustomMaskFrameImageView maskFrameView;

    public StickerPlaceholderLayoutListener(MG_StickerView stickerView, MG_PlaceHolderImageView placeholderView, MG_CustomMaskFrameImageView maskFrameView) {
        this.stickerView = stickerView;
        this.placeholderView = placeholderView;
        this.maskFrameView = maskFrameView;
    }

    @Override
    public void onFrameSingleTapped() {
        boolean isPlaceholderHidden = placeholderView.getVisibility() == View.GONE;

        // Both a listener and a hidden placeholder are needed for the index change.
        if (stickerView.listener != null && isPlaceholderHidden) {
            stickerView.listener.onMaskFrameIndexChanged(maskFrameView.getImgId(), maskFrameView);
        } else {
            // Also reached when no listener is set, so the placeholder's own click handling still
            // runs.
            placeholderView.performClick();
        }

    }

    @Override
    public void onFrameDoubleTapped() {
        boolean isPlaceholderHidden = placeholderView.getVisibility() == View.GONE;
        // The transform is reset on every double tap, before the listener check and whatever its
        // result.
        maskFrameView.applyInitialTransform();
        // While the placeholder is visible, the removal event is not sent.
        if (stickerView.listener != null && isPlaceholderHidden) {
            stickerView.listener.onMaskFrameRemoved(maskFrameView);
        }
    }
}
