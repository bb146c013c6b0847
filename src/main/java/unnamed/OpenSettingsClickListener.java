package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * GOTO SETTINGS of My Art's permission dialog: opens this app's details page in the system
 * settings.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final MyArtFragment host;

    public OpenSettingsClickListener(MyArtFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            if (AppUtils.isContextAlive(host.activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", host.activity.getPackageName(), null));
                host.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
