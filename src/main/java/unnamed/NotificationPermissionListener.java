/*
 * Saves the user's answer to Home's notification permission request and, when it is a grant, moves
 * on to the alarm prompt. Dexter calls onPermissionsChecked once the user answers; the rationale
 * callback only lets the request go on.
 */
package unnamed;

import android.app.Activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_HomeActivity;

import java.util.List;

/**
 * Home's notification permission request: the answer is stored as "open_notification", which the
 * reminder settings mirror, and a granted permission goes on to the exact-alarm prompt.
 */
public final class NotificationPermissionListener implements MultiplePermissionsListener {
    /**
     * The Home screen that owns the exact-alarm dialog shown after a grant.
     */
    public final MG_HomeActivity activity;
    /**
     * Checked before that dialog is shown.
     */
    public final Activity host;

    public NotificationPermissionListener(MG_HomeActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        boolean granted = report.areAllPermissionsGranted();
        SessionManager sessionManager = SessionManager.getInstance();
        // Written on a denial as well, so a refusal replaces an earlier true; commit writes
        // synchronously before the dialog step runs.
        sessionManager.preferencesEditor.putBoolean("open_notification", granted);
        sessionManager.preferencesEditor.commit();
        // A grant that arrives after host is gone shows nothing.
        if (granted && AppUtils.isContextAlive(host)) {
            activity.showAlarmPermissionDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Goes straight on to the system prompt, with no rationale screen of its own.
        token.continuePermissionRequest();
    }
}
