package unnamed;

import android.view.GestureDetector;

/**
 * Gesture listener the simple frame view builds its gesture detector with; the view handles its
 * touches itself, so no gesture does anything here.
 */
public final class FrameGestureListener extends GestureDetector.SimpleOnGestureListener {
}
