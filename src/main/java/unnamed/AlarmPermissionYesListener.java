package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

/**
 * "Yes" on home's exact-alarm dialog: closes it and opens the system page where the user allows
 * this app's exact alarms (Android 12 and later), as the settings screen does.
 */
public final class AlarmPermissionYesListener implements View.OnClickListener {
    public final MG_HomeActivity activity;

    public AlarmPermissionYesListener(MG_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = activity.alarmPermissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (AppUtils.isContextAlive(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
