/*
 * Handles a dialog button by closing the dialog and, while the picker fragment's activity is
 * alive, opening the system app-details settings screen for this app's package. Any exception
 * while starting that screen is printed and swallowed, so the user simply stays on the picker.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsDialogListener implements DialogInterface.OnClickListener {
    public final ImagePickerFragment host;

    public AppSettingsDialogListener(ImagePickerFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled first, so it closes even if the settings screen cannot be
        // opened.
        dialog.cancel();

        ImagePickerFragment host = this.host;
        int i = ImagePickerFragment.UNSET;
        host.getClass();
        try {
            if (AppUtils.isContextAlive(host.activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package" scheme URI built from this app's package name selects which app's
                // details page is shown.
                intent.setData(Uri.fromParts("package", host.activity.getPackageName(), null));
                host.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
