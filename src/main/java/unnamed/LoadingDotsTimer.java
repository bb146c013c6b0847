/*
 * Animates a loading label through one, two and three dots, then starts a fresh timer so the cycle
 * repeats. Each timer counts ticks in a one-element int array shared with its creator.
 */
package unnamed;

import android.os.CountDownTimer;

import com.veldavex.generator.ui.activity.MG_EditActivity;

public final class LoadingDotsTimer extends CountDownTimer {

    public final MG_EditActivity activity;
    public final int[] counter;

    public LoadingDotsTimer(MG_EditActivity activity, int[] counter) {
        super(900, 300);
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public final void onFinish() {
        // Resets the array this timer was given, not the fresh one made below.
        int[] counterIt = counter;
        counterIt[0] = 0;
        MG_EditActivity activity = this.activity;
        int zero = MG_EditActivity.ZERO;
        activity.getClass();
        // restart the animation with a fresh counter
        int[] counterItem = new int[]{0};
        activity.loadingTimer = new LoadingDotsTimer(activity, counterItem);
        activity.loadingTimer.start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int zero = MG_EditActivity.ZERO;
        int[] counterIt = counter;
        // Counts above 3 leave the text unchanged.
        counterIt[0] = counterIt[0] + 1;
        if (counterIt[0] == 1) {
            activity.dotText.setText(".");
        } else if (counterIt[0] == 2) {
            activity.dotText.setText("..");
        } else if (counterIt[0] == 3) {
            activity.dotText.setText("...");
        }
    }
}
