/*
 * Forwards every raw touch event, of any action, straight to onSingleTapConfirmed without a
 * GestureDetector, so each move or release runs the tap handling again.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class StickerTouchListener implements View.OnTouchListener {
    public final GestureDetector.SimpleOnGestureListener tapListener;

    public StickerTouchListener(StickerTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float f = EditorFragment.defaultScale;
        this.tapListener.onSingleTapConfirmed(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
