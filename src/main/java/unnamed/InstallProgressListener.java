package unnamed;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Offers to install a flexible update once Play has downloaded it.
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
        }
    }
}
