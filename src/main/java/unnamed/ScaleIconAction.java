package unnamed;

import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

/**
 * The scale icon of the sticker view. While the finger moves, the current sticker is scaled by
 * the finger's distance from the sticker centre and turned by its angle about that centre, both
 * measured against the values the view took on touch down. The sticker view calls
 * onStickerTouchMove on down, onStickerTouchDown on every move and onStickerTouchUp on up.
 */
public final class ScaleIconAction implements StickerIconTouchListener {

    @Override
    public final void onStickerTouchDown(MG_StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        if (sticker == null) {
            return;
        }
        float newDistance = MG_StickerView.distance(view.centerPoint.x, view.centerPoint.y, event.getX(), event.getY());
        float newAngle = MG_StickerView.angleBetween(view.centerPoint.x, view.centerPoint.y, event.getX(), event.getY());
        view.tempMatrix.set(view.drawMatrix);
        if (sticker instanceof TextSticker) {
            view.setTextScale(sticker, newDistance);
        } else if (sticker instanceof RotatableDrawable) {
            view.resizeTo(Math.round(newDistance));
        } else {
            float scale = newDistance / view.baseScale;
            view.tempMatrix.postScale(scale, scale, view.centerPoint.x, view.centerPoint.y);
        }
        view.tempMatrix.postRotate(newAngle - view.oldAngle, view.centerPoint.x, view.centerPoint.y);
        sticker.setMatrix(view.tempMatrix);
        view.invalidate();
    }

    @Override
    public final void onStickerTouchMove(MG_StickerView view, MotionEvent event) {
    }

    @Override
    public final void onStickerTouchUp(MG_StickerView view, MotionEvent event) {
        if (view.listener != null && view.currentSticker != null) {
            view.listener.onStickerZoomFinished(view.currentSticker);
        }
    }
}
