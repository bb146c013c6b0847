/*
 * On a placeholder click, reports the mask frame's image id together with the placeholder to the
 * sticker view's listener. Nothing happens while no listener is set.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.View;

public final class StickerPlaceholderClickListener implements View.OnClickListener {
    public final MG_StickerView stickerView;
    public final MG_PlaceHolderImageView placeholderView;
    public final MG_CustomMaskFrameImageView maskFrameView;

    public StickerPlaceholderClickListener(MG_StickerView stickerView, MG_PlaceHolderImageView placeholderView, MG_CustomMaskFrameImageView maskFrameView) {
        this.stickerView = stickerView;
        this.placeholderView = placeholderView;
        this.maskFrameView = maskFrameView;
    }

    @Override
    public void onClick(View v) {
        if (stickerView.listener != null) {
            // The clicked view v is ignored; the stored placeholder is passed instead, and the id
            // is read from the mask frame at click time.
            stickerView.listener.onPlaceHolderChanged(maskFrameView.getImgId(), placeholderView);
        }
    }

}
