/*
 * Turns Z support on a Canvas on or off from one flag.
 */
package unnamed

import android.graphics.Canvas

object CanvasZController {

    fun setDepthEnabled(canvas: Canvas, enabled: Boolean) {
        if (enabled) {
            canvas.enableZ()
        } else {
            canvas.disableZ()
        }
    }
}
