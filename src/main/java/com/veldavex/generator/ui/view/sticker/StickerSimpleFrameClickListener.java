/*
 * Reports a click on a simple frame to the sticker view's listener as a placeholder change, with
 * the frame's image id and no placeholder view.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.View;

public final class StickerSimpleFrameClickListener implements View.OnClickListener {
    public final MG_StickerView stickerView;
    public final MG_CustomSimpleFrameImageView simpleFrameView;

    public StickerSimpleFrameClickListener(MG_StickerView stickerView, MG_CustomSimpleFrameImageView simpleFrameView) {
        this.stickerView = stickerView;
        this.simpleFrameView = simpleFrameView;
    }

    @Override
    public void onClick(View v) {
        // If either the listener or the frame is null, the call is skipped.
        if (stickerView.listener != null && simpleFrameView != null) {
            stickerView.listener.onPlaceHolderChanged(simpleFrameView.getImgId(), null);
        }
    }

}
