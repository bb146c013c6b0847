package unnamed

import android.view.MotionEvent

class TouchDetector {

    // Always fails; no detection is done here.
    fun detectTouch(event: MotionEvent, onProcessed: TouchHandler): TouchResult {
        // Throws before onProcessed is called, so the handler never runs.
        throw NullPointerException()
    }
}
