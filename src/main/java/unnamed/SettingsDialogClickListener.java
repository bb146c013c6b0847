/*
 * Handles the dialog buttons by their standard DialogInterface values. Negative (-2) only cancels
 * the dialog. Positive (-1) cancels it and opens this app's system details settings through
 * homeActivity with a request code. Any other value is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

public final class SettingsDialogClickListener implements DialogClickListener {
    public final Activity activity;
    public final MG_HomeActivity homeActivity;

    public SettingsDialogClickListener(MG_HomeActivity homeActivity, Activity activity) {
        this.homeActivity = homeActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != -2) {
            if (which != -1) {
                return;
            }
            if (dialog != null) {
                dialog.cancel();
            }
            try {
                if (AppUtils.isContextAlive(this.activity)) {
                    // The package: URI narrows the settings screen to this app. A failure to
                    // launch is printed, not thrown.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                    this.homeActivity.startActivityForResult(intent, 123);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
