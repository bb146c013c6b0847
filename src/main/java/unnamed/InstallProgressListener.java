package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers to install a flexible update once Play has downloaded it, and tells the checker's
 * listener when the update is installed or has failed.
 */
public final class InstallProgressListener implements InstallStateUpdatedListener {
    public final AppUpdateChecker checker;

    public InstallProgressListener(AppUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            checker.showSnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED && checker.updateListener != null) {
            checker.updateListener.onUpdateInstalled();
        } else if (state.installStatus() == InstallStatus.FAILED && checker.updateListener != null) {
            checker.updateListener.onUpdateFailed("The update failed (error " + state.installErrorCode() + ").");
        }
    }
}
