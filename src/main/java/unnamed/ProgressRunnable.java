package unnamed;

import android.widget.ProgressBar;

import com.talrono.obbackgroundremover.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * The remover's progress steps. Kind 16 starts stage 2 (its text, then the steps go on); kind 11
 * shrinks the input image away as the result is revealed; any other kind is one 30 ms step of the
 * bar. At the stage marks 33 and 100, and at 66 once the result has arrived, a step hands over to
 * updateProgress; at 66 without a result it waits there, for the reveal animation calls
 * updateProgress(true). (DispatchRunnable and DispatchRunnable2 hold the same stage-2 and reveal
 * steps among cases that need Compose, which no registry serves.)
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
        if (kind == 16) {
            if (activity.progressBarText != null) {
                activity.progressBarText.setText(R.string.obBgRemoverProcessingStage2Text);
            }
            activity.scheduleProgressUpdate();
            return;
        }
        if (kind == 11) {
            if (activity.inputImage != null) {
                activity.inputImage.startAnimation(activity.hideScaleAnimation);
            }
            return;
        }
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
        } else if (progress == 66 && activity.hasResult) {
            activity.updateProgress(true);
        } else if (progress != 66) {
            activity.scheduleProgressUpdate();
        }
    }
}
