package unnamed;

import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.BorderView;

/**
 * Receives the down, move and up phases of a touch on an icon of the border view.
 */
public interface BorderListener {
    void onTouchStart(BorderView borderView, MotionEvent event);

    void onTouchMove(BorderView borderView, MotionEvent event);

    void onTouchEnd(BorderView borderView, MotionEvent event);
}
