/*
 * Drives a text sticker's alignment from finger position on an MG_StickerView, acting only when
 * the view's current sticker is a TextSticker. The sticker's rotation picks the axis: Y for [-135,
 * -45) and [45, 135), X otherwise. On press, the position becomes a 0–100 percentage of the scaled
 * text width, which is passed to setAutoAlign. On move, downY3 is rebuilt from
 * AppConstants.progress, then either updateRotationOffset is called or baseRadius is shifted. On
 * release, the view's operation listener is told the drag finished. The handlers share state
 * through the view's downY3, baseRadius, blurAmount and brightnessValue fields.
 */
package unnamed;

import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public final class StickerTouchHandler implements StickerIconTouchListener {
    @Override
    public final void onStickerTouchDown(MG_StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.currentSticker;
        if (sticker == null || !(sticker instanceof TextSticker)) return;

        // Snapshot of drawMatrix; the sticker's matrix is set back to it at the end of this
        // handler, after the layout is rebuilt.
        stickerView.tempMatrix.set(stickerView.drawMatrix);
        if ((sticker.getRotation() >= -135.0f && sticker.getRotation() < -45.0f) ||
                (sticker.getRotation() < 135.0f && sticker.getRotation() >= 45.0f)) {
            // The square root of the square is the absolute value, so a negative coordinate counts
            // as its magnitude.
            stickerView.downY3 = (float) Math.sqrt((double) event.getY() * event.getY());
        } else {
            stickerView.downY3 = (float) Math.sqrt((double) event.getX() * event.getX());
        }

        TextSticker ts = (TextSticker) sticker;
        float textWidth = ts.getTextWidth();
        // Scaled text width; every percentage below is taken of this value.
        stickerView.brightnessValue = sticker.getScale() * textWidth;
        sticker.getHeight();
        // blurAmount = scaled width - (baseRadius - downY3), clamped to [0, scaled width].
        stickerView.blurAmount = stickerView.baseRadius - stickerView.downY3;
        stickerView.blurAmount = stickerView.brightnessValue - stickerView.blurAmount;
        if (stickerView.blurAmount >= stickerView.brightnessValue) {
            stickerView.blurAmount = stickerView.brightnessValue;
        } else if (stickerView.blurAmount <= 0.0f) {
            stickerView.blurAmount = 0.0f;
        }
        // Drag distance as a percentage of the scaled text width
        float gap = (stickerView.brightnessValue) / 100.0f;
        // Example: scaled width 200, baseRadius 300 and downY3 250 give blurAmount 150, gap 2 and
        // progress 75. A scaled width of 0 clamps blurAmount to 0 and makes this 0/0, which is
        // NaN.
        float progress = stickerView.blurAmount / gap;
        // For rotations in [-45, 135) the percentage is reversed, so 75 becomes 25. Below -45, or
        // from 135 up, it is passed on unchanged.
        if (!(sticker.getRotation() < -45.0f) && !(sticker.getRotation() >= 135.0f)) {
            sticker.getRotation();
            ts.setAutoAlign(100.0f - progress);
        } else {
            sticker.getRotation();
            ts.setAutoAlign(progress);
        }
        int i = AppConstants.mode;
        ts.setCurrentType(2);
        // The layout is rebuilt after the alignment and type are set, so it reflects both before
        // the redraw is requested.
        ts.buildLayout();
        stickerView.postInvalidate();
        stickerView.hasTouched = false;
        stickerView.currentSticker.setMatrix(stickerView.tempMatrix);
    }

    @Override
    public final void onStickerTouchMove(MG_StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.currentSticker;
        if (sticker == null || !(sticker instanceof TextSticker)) {
            return;
        }
        sticker.getRotation();

        // Derive the drag origin from the current percentage
        if (stickerView.currentSticker != null && stickerView.currentSticker instanceof TextSticker) {
            float percentage;
            // The same reversal as the down handler, so percentage maps back to the unreversed percentage.
            if (((sticker.getRotation() < -45.0f) || (sticker.getRotation() >= 135.0f)))
                percentage = AppConstants.progress;
            else
                percentage = 100.0f - AppConstants.progress;
            TextSticker ts = (TextSticker) stickerView.currentSticker;
            // The same scaled width as in the down handler, recomputed from the current text width
            // and scale.
            stickerView.brightnessValue = ts.getTextWidth();
            stickerView.brightnessValue = stickerView.brightnessValue * stickerView.currentSticker.getScale();
            stickerView.blurAmount = (stickerView.brightnessValue / 100.0f) * percentage;
            // Inverse of the down handler's formula: downY3 = baseRadius - (scaled width -
            // blurAmount).
            stickerView.downY3 = stickerView.baseRadius - (stickerView.brightnessValue - stickerView.blurAmount);
        }

        // The same vertical bands as the down handler, but here the raw coordinate is used, not
        // its absolute value.
        if (((sticker.getRotation() < -45.0f) && (sticker.getRotation() >= -135.0f)) ||
                (((sticker.getRotation() >= 45.0f) && (sticker.getRotation() < 135.0f)))) {
            // updateRotationOffset is called in every case except one: baseRadius nonzero,
            // progress 0, and downY3 neither 0 nor the touch position. Only then is baseRadius
            // shifted instead.
            if (stickerView.baseRadius == 0.0f) {
                stickerView.updateRotationOffset(event.getY());
            } else {
                if (AppConstants.progress != 0.0f) {
                    stickerView.updateRotationOffset(event.getY());
                } else {
                    if (stickerView.downY3 == 0.0f || stickerView.downY3 == event.getY()) {
                        stickerView.updateRotationOffset(event.getY());
                    } else {
                        // Reached only with progress at 0. The origin follows the finger, e.g.
                        // baseRadius 300, downY3 120 and y 100 give 280.
                        float radius = stickerView.baseRadius;
                        float moved = stickerView.downY3 - event.getY();
                        stickerView.baseRadius = radius - moved;
                        event.getY();
                    }
                }
            }
        } else {
            // Mirror of the Y branch, using X for all other rotations.
            if (stickerView.baseRadius == 0.0f) {
                stickerView.updateRotationOffset(event.getX());
            } else {
                if (AppConstants.progress != 0.0f) {
                    stickerView.updateRotationOffset(event.getX());
                } else {
                    if (stickerView.downY3 == 0.0f ||
                            stickerView.downY3 == event.getX()) {
                        stickerView.updateRotationOffset(event.getX());
                    } else {
                        float radius = stickerView.baseRadius;
                        float moved = stickerView.downY3 - event.getX();
                        stickerView.baseRadius = radius - moved;
                        event.getX();
                    }
                }
            }
        }
    }

    @Override
    public final void onStickerTouchUp(MG_StickerView stickerView, MotionEvent event) {
        // The listener is optional; with none set, the release does nothing.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerDragFinished(stickerView.getCurrentSticker());
        }
    }
}
