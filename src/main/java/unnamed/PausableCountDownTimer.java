package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The short wait between the "loading ad" dialog and an interstitial. Message 1 on the main
 * looper ends it; pauseTimer (AdsManager) takes it off and keeps the time left in
 * pauseTimeRemaining, and resume starts it again for that time.
 */
public abstract class PausableCountDownTimer {
    public final long millisInFuture = 2000L;
    public final boolean runAtStart = true;
    public long stopTimeInFuture;
    public long pauseTimeRemaining;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pauseTimeRemaining = 0L;
                onFinish();
            }
        }
    };

    public abstract void onFinish();

    /** Counts down what is left; does nothing unless the timer is paused. */
    public final synchronized void resume() {
        long remaining = pauseTimeRemaining;
        if (remaining > 0L) {
            pauseTimeRemaining = 0L;
            stopTimeInFuture = SystemClock.elapsedRealtime() + remaining;
            handler.sendEmptyMessageDelayed(1, remaining);
        }
    }
}
