package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * GOTO SETTINGS of the shape crop's and the font picker's permission dialogs: opens this app's
 * details page in the system settings; Cancel only closes the dialog.
 */
public final class GoToSettingsListener implements DialogClickListener {
    public final Activity activity;

    public GoToSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils.isActivityAlive(activity)) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
