package unnamed;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity$f;

import java.io.File;

/**
 * Turns the result of an image compression into either another compression attempt or the next
 * step in the activity. A null result, an empty file or a file of at least 1,000,000 bytes counts
 * as a failure and is retried until retryCount reaches 3.
 */
public final class CompressResultConsumer implements Consumer {
    public final ObPresenter target;
    public final File imageFile;
    public final boolean forceUpload;
    public final boolean showProgress;

    @Override
    public final void accept(Object obj) {
        ObPresenter presenter = target;
        File sourceFile = imageFile;
        boolean force = forceUpload;
        boolean progress = showProgress;
        File compressedFile = (File) obj;
        if (compressedFile == null) {
            // At the limit the counter is reset and the view gets a() then b(). With no view
            // attached, the failure ends silently.
            if (presenter.retryCount >= 3) {
                presenter.resetRetry();
                ObPresenter.CompressCallback callback = presenter.view;
                if (callback != null) {
                    ((ObBgRemoverMainActivity$f) callback).a();
                    ((ObBgRemoverMainActivity$f) presenter.view).b();
                    return;
                }
                return;
            }
            Analytics2.log("oa", SessionSaver.newMessage("accept : retry count -> ").append(presenter.retryCount).toString());
            // The counter is raised before retryCompress is called, so the next result sees the
            // new count.
            presenter.retryCount++;
            presenter.retryCompress(sourceFile, force, progress);
        } else {
            presenter.getClass();
            Analytics2.log("oa", "accept compressImage: file : " + compressedFile);
            Analytics2.log("oa", "accept compressImage: file : " + compressedFile.length());
            // Files that are empty or 1 MB and larger are compressed again.
            if (compressedFile.length() == 0 || compressedFile.length() >= 1000000) {
                // This is the same retry limit as for a null result. A file that stays too large
                // uses up the same three attempts.
                if (presenter.retryCount >= 3) {
                    presenter.resetRetry();
                    ObPresenter.CompressCallback callback = presenter.view;
                    if (callback != null) {
                        ((ObBgRemoverMainActivity$f) callback).a();
                        ((ObBgRemoverMainActivity$f) presenter.view).b();
                        return;
                    }
                    return;
                }
                Analytics2.log("oa", SessionSaver.newMessage("accept : retry count -> ").append(presenter.retryCount).toString());
                presenter.retryCount++;
                presenter.retryCompress(sourceFile, force, progress);
                return;
            }
            Analytics2.log("oa", " >>> accept <<< : Goto upload -> ");
            // Success leaves the counter at 1, not 0. With three as the limit, the next image gets
            // two more attempts before giving up.
            presenter.retryCount = 1;
            ((ObBgRemoverMainActivity$f) presenter.view).a();
            ObBgRemoverMainActivity$f callback = (ObBgRemoverMainActivity$f) presenter.view;
            callback.getClass();
            // On a failed path, val$a decides the outcome. If false, the activity finishes. If
            // true, it shows the error text and calls v().
            if (compressedFile.getAbsolutePath() == null || compressedFile.length() <= 0) {
                if (!callback.val$a) {
                    callback.this$0.finish();
                } else {
                    ObBgRemoverMainActivity activity = callback.this$0;
                    activity.y(activity.getResources().getString(ObStringIds.obBgRemoverErrorSomethingWrongText));
                    callback.this$0.v();
                }
            } else {
                callback.this$0.a0 = compressedFile.getAbsolutePath();
                Analytics2.log(ObBgRemoverMainActivity.h0, SessionSaver.newMessage("compressingImageProcessSuccess: compressImgPath ").append(callback.this$0.a0).toString());
                // If val$a is false, a wait dialog is shown and the stored path goes to o().
                // Otherwise three flags are cleared before h(1), z(false) and g() run.
                if (!callback.val$a) {
                    callback.this$0.x(ObStringIds.obBgRemoverPleaseWaitProgressDialogText);
                    ObBgRemoverMainActivity activity = callback.this$0;
                    activity.o(activity.a0);
                } else {
                    Analytics2.log(ObBgRemoverMainActivity.h0, "compressingImageProcessSuccess: stop and process api - > ");
                    callback.this$0.A();
                    ObBgRemoverMainActivity activity = callback.this$0;
                    activity.f0 = false;
                    activity.e0 = false;
                    activity.d0 = false;
                    activity.h(1);
                    callback.this$0.z(false);
                    callback.this$0.g();
                }
            }
            ((ObBgRemoverMainActivity$f) presenter.view).getClass();
            Analytics2.log(ObBgRemoverMainActivity.h0, "compresingImageProcessCompleted: ");
        }
    }

    public CompressResultConsumer(ObPresenter presenter, File file, boolean force, boolean progress) {
        this.target = presenter;
        this.imageFile = file;
        this.forceUpload = force;
        this.showProgress = progress;
    }
}
