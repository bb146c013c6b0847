/*
 * Repeats a zoom step on a ZoomControlFragment. Each run zooms in or out by the fragment's
 * zoomDirection, then posts the fragment's repeatRunnable on its handler after repeatDelay, so the
 * loop goes on while that post stays queued. The handler and the runnable live on the fragment and
 * are created on first use.
 */
package unnamed;

import android.os.Handler;

public final class PeriodicTask implements Runnable {
    public final ZoomControlFragment fragment;

    public PeriodicTask(ZoomControlFragment zoomControlFragment) {
        this.fragment = zoomControlFragment;
    }

    @Override
    public final void run() {
        ZoomControlFragment zoomControlFragment = this.fragment;
        // A direction that matches neither value skips the zoom but still reschedules.
        if (zoomControlFragment.zoomDirection == zoomControlFragment.zoomInDirection) {
            zoomControlFragment.zoomIn();
        } else if (zoomControlFragment.zoomDirection == 0) {
            zoomControlFragment.zoomOut();
        }
        if (this.fragment.handler == null) {
            this.fragment.handler = new Handler();
        }
        Handler handler = this.fragment.handler;
        ZoomControlFragment zoomControlFragment2 = this.fragment;
        if (zoomControlFragment2.repeatRunnable == null) {
            zoomControlFragment2.repeatRunnable = new PeriodicTask(zoomControlFragment2);
        }
        handler.postDelayed(zoomControlFragment2.repeatRunnable, zoomControlFragment2.repeatDelay);
    }
}
