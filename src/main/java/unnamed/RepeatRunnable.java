package unnamed;

import android.os.Handler;

/**
 * While a rotate button is held: one rotation step in the pressed direction, then the fragment's
 * repeatRunnable is posted again after repeatDelay, until the release removes it.
 */
public final class RepeatRunnable implements Runnable {
    public final RotateControlFragment fragment;

    public RepeatRunnable(RotateControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.pressedDirection == fragment.clockWiseDirection) {
            fragment.rotateClockwiseStep();
        } else if (fragment.pressedDirection == 0) {
            fragment.rotateAntiClockwiseStep();
        }
        if (fragment.handler == null) {
            fragment.handler = new Handler();
        }
        if (fragment.repeatRunnable == null) {
            fragment.repeatRunnable = new RepeatRunnable(fragment);
        }
        fragment.handler.postDelayed(fragment.repeatRunnable, fragment.repeatDelay);
    }
}
