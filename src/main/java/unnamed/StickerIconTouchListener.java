/*
 * Receives the down, move and up phases of a touch on a sticker view, with the raw MotionEvent.
 */
package unnamed;

import android.view.MotionEvent;

import com.veldavex.generator.ui.view.sticker.MG_StickerView;

public interface StickerIconTouchListener {
   void onStickerTouchDown(MG_StickerView stickerView, MotionEvent event);

   void onStickerTouchMove(MG_StickerView stickerView, MotionEvent event);

   void onStickerTouchUp(MG_StickerView stickerView, MotionEvent event);
}
