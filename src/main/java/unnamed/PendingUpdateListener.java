package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * On resume during a flexible update: an update that finished downloading while the app was away
 * gets the install snackbar. kind is the caller's callback kind; this class has only the one.
 */
public final class PendingUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateChecker checker;
    public final int kind;

    public PendingUpdateListener(AppUpdateChecker checker, int kind) {
        this.checker = checker;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            checker.showSnackbar();
        }
    }
}
