/*
 * Handles the result of one image-compression attempt for a presenter. A null result counts as a
 * failed attempt, and so does a file that is empty or at least 1,000,000 bytes; failed attempts
 * are retried through the presenter until its retry counter reaches 3, and then the caller's
 * callback gets the error. For an accepted file, its absolute path is stored on the main activity,
 * which then either loads it behind a wait dialog or restarts its processing. The presenter's
 * retryCount is the only state carried across attempts. The source file and both flags are passed
 * back unchanged, so every retry repeats the same request.
 */
package unnamed;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

import java.io.File;
import java.util.function.Consumer;

public final class CompressResultConsumer implements Consumer {
    public final ObPresenter target;
    public final File imageFile;
    public final boolean forceUpload;
    public final boolean showProgress;

    @Override
    public final void accept(Object result) {
        ObPresenter presenter = target;
        File sourceFile = imageFile;
        boolean force = forceUpload;
        boolean progress = showProgress;
        // The result must be a File or null; any other type fails here with a ClassCastException.
        File compressedFile = (File) result;

        if (compressedFile == null) {
            // At the limit the counter is reset and the callback gets onHideProgress then onError.
            // With no callback attached, the failure ends silently.
            if (presenter.retryCount >= 3) {
                presenter.resetRetry();
                ObPresenter.ProgressCallback callback = presenter.callback;
                if (callback != null) {
                    callback.onHideProgress();
                    callback.onError();
                    return;
                }
                return;
            }
            // Logs the current count, bumps it, then asks the presenter to compress the same
            // source file again with the same two flags. Starting from the 1 set on success, two
            // such retries bring the count to 3, and the next failure ends the cycle.
            LogcatLogger.log("oa", SessionSaver.newMessage("accept : retry count -> ").append(presenter.retryCount).toString());
            presenter.retryCount++;
            presenter.retryCompress(sourceFile, force, progress);
        } else {
            presenter.getClass();
            LogcatLogger.log("oa", "accept compressImage: file : " + compressedFile);
            LogcatLogger.log("oa", "accept compressImage: file : " + compressedFile.length());
            // Files that are empty or 1 MB and larger are compressed again.
            if (compressedFile.length() == 0 || compressedFile.length() >= 1000000) {
                if (presenter.retryCount >= 3) {
                    presenter.resetRetry();
                    ObPresenter.ProgressCallback callback = presenter.callback;
                    if (callback != null) {
                        callback.onHideProgress();
                        callback.onError();
                        return;
                    }
                    return;
                }
                LogcatLogger.log("oa", SessionSaver.newMessage("accept : retry count -> ").append(presenter.retryCount).toString());
                presenter.retryCount++;
                presenter.retryCompress(sourceFile, force, progress);
                return;
            }
            LogcatLogger.log("oa", " >>> accept <<< : Goto upload -> ");
            // Success sets the counter straight to 1 rather than calling resetRetry, so the next
            // compression cycle starts counting from 1.
            presenter.retryCount = 1;
            presenter.callback.onHideProgress();
            // The presenter's context must be the main activity; any other context makes this cast
            // throw ClassCastException.
            ObBgRemoverMainActivity activity = (ObBgRemoverMainActivity) presenter.context;
            // On a failed path, processNow decides the outcome. If false, the activity finishes.
            // If true, it shows the error text and the retry layout.
            if (compressedFile.getAbsolutePath() == null || compressedFile.length() <= 0) {
                if (!showProgress) {
                    activity.finish();
                } else {
                    activity.showSnackbar(activity.getResources().getString(R.string.obBgRemoverErrorSomethingWrongText));
                    activity.showRetryLayout();
                }
            } else {
                // The path is stored on the activity first because both branches below read it
                // back from that field.
                activity.compressedImagePath = compressedFile.getAbsolutePath();
                LogcatLogger.log(ObBgRemoverMainActivity.TAG, SessionSaver.newMessage("compressingImageProcessSuccess: compressImgPath ").append(activity.compressedImagePath).toString());
                // If processNow is false, a wait dialog is shown and the stored path is loaded.
                // Otherwise three flags are cleared and processing starts again, as on the start
                // button.
                if (!showProgress) {
                    activity.showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                    activity.loadInputImage(activity.compressedImagePath);
                } else {
                    LogcatLogger.log(ObBgRemoverMainActivity.TAG, "compressingImageProcessSuccess: stop and process api - > ");
                    // These steps run in this order before startProcessing, so processing begins
                    // with the progress state reset, the three flags cleared and the processing
                    // state at 1.
                    activity.resetProgressState();
                    activity.retryRequested = false;
                    activity.hasResult = false;
                    activity.firstRun = false;
                    activity.setProcessingState(1);
                    activity.updateProgress(false);
                    activity.startProcessing();
                }
            }
            LogcatLogger.log(ObBgRemoverMainActivity.TAG, "compresingImageProcessCompleted: ");
        }
    }

    /**
     * Captures everything a retry needs: the presenter that owns the counter, the original source
     * file, and the two flags that are handed back to retryCompress.
     */
    public CompressResultConsumer(ObPresenter presenter, File file, boolean force, boolean progress) {
        this.target = presenter;
        this.imageFile = file;
        this.forceUpload = force;
        this.showProgress = progress;
    }
}
