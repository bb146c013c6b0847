package unnamed;

import android.widget.ProgressBar;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * One 30 ms step of the remover's progress bar. At the stage marks 33 and 100, and at 66 once the
 * result has arrived, it hands over to updateProgress; at 66 without a result it waits there, for
 * the reveal animation calls updateProgress(true).
 */
public final class ProgressRunnable implements Runnable {
    public final ObBgRemoverMainActivity activity;
    public final int kind;

    public ProgressRunnable(ObBgRemoverMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProgressBar bar = activity.progressBar;
        if (bar == null || bar.getProgress() >= 100) {
            return;
        }
        int progress = bar.getProgress() + 1;
        bar.setProgress(progress);
        if (progress == 33) {
            activity.updateProgress(false);
        } else if (progress == 100) {
            activity.updateProgress(true);
        } else if (progress != 66 || activity.hasResult) {
            activity.scheduleProgressUpdate();
        }
    }
}
