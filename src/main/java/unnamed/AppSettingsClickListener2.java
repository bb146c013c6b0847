/*
 * Handles a dialog button by cancelling the dialog and then opening the system app-details
 * settings screen for this app's own package. The package URI is built from the activity's package
 * name, and the button index is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

public final class AppSettingsClickListener2 implements DialogInterface.OnClickListener {
    public final MG_HomeActivity activity;

    public AppSettingsClickListener2(MG_HomeActivity mg_homeActivity) {
        this.activity = mg_homeActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Context context = this.activity;
        String str = MG_HomeActivity.TAG;
        try {
            // The settings screen is launched only while the activity is still usable. Any
            // exception from the launch is printed and swallowed.
            if (AppUtils.isContextAlive(context)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
                context.startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
