package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldavex.generator.ui.activity.MG_EditActivity;

/**
 * The "permission required" dialog of the template download screen: GOTO SETTINGS (the positive
 * button, -1) opens this app's page in the system settings.
 */
public final class SettingsClickListener implements DialogClickListener {
    public final MG_EditActivity activity;

    public SettingsClickListener(MG_EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1 && AppUtils.isContextAlive(activity)) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
