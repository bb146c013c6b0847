/*
 * Touch handler for a sticker icon on the sticker view: pressing it rotates the current sticker,
 * and releasing it reports the current sticker to the operation listener's onStickerRemoved. Moves
 * do nothing.
 */
package com.veldavex.generator.ui.view.sticker;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import unnamed.StickerIconTouchListener;

public final class StickerTouchHandler implements StickerIconTouchListener {
    @Override
    public final void onStickerTouchDown(@NonNull MG_StickerView view, @NonNull MotionEvent event) {
        if (view.currentSticker != null) {
            MG_StickerView.distance(view.centerPoint.x, view.centerPoint.y, event.getX(), event.getY());
            // Rotation is the angle from the view's center point to the finger minus oldAngle,
            // applied to a copy of drawMatrix. Example: oldAngle 10° and a touch at 40° turn the
            // sticker 30° about the center. Starting from drawMatrix means each call applies the
            // full change from that base.
            float angle = MG_StickerView.angleBetween(view.centerPoint.x, view.centerPoint.y, event.getX(), event.getY());
            view.tempMatrix.set(view.drawMatrix);
            view.tempMatrix.postRotate(angle - view.oldAngle, view.centerPoint.x, view.centerPoint.y);
            view.snapRotation(view.currentSticker.calculateRotation(view.tempMatrix), view.currentSticker.calculateRotation(view.tempMatrix));
            view.currentSticker.setMatrix(view.tempMatrix);
            view.invalidate();
        }

    }

    @Override
    public final void onStickerTouchMove(@NonNull MG_StickerView view, @NonNull MotionEvent event) {
    }

    @Override
    public final void onStickerTouchUp(@NonNull MG_StickerView view, @NonNull MotionEvent event) {
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerRemoved(view.getCurrentSticker());
        }
        // Clears hasTouched and redraws even when no operation listener is set.
        view.hasTouched = false;
        view.invalidate();
    }
}
