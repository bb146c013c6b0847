/*
 * Click handler that reports a frame view's image ID through the sticker view's listener. It calls
 * onPlaceHolderChanged with that ID and a null second argument.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.View;

import androidx.annotation.NonNull;

public final class FrameClickListener implements View.OnClickListener {
    public final MG_StickerView stickerView;
    public final MG_CustomSimpleFrameImageView imageView;

    public FrameClickListener(MG_StickerView stickerView, MG_CustomSimpleFrameImageView imageView) {
        this.stickerView = stickerView;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(@NonNull View v) {
        // The listener is read at click time, so one set after construction is used. Nothing
        // happens when the listener or the frame view is null.
        MG_StickerView.StickerListener listener = stickerView.listener;
        if (listener != null) {
            MG_CustomSimpleFrameImageView frameView = imageView;
            if (frameView != null) {
                listener.onPlaceHolderChanged(frameView.getImgId(), null);
            }
        }
    }
}
