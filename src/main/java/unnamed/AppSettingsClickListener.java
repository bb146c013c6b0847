/*
 * Handles a dialog button press. It closes the dialog and, if the fragment's activity is still
 * alive, opens the system's application-details settings screen for this app through the
 * fragment's settings launcher.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final EditorFragment fragment;

    public AppSettingsClickListener(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is cancelled first, so it is closed even when the launch below fails.
        dialogInterface.cancel();
        EditorFragment editorFragment = this.fragment;
        float f = EditorFragment.defaultScale;
        try {
            // Open this app's page in the system settings
            if (AppUtils.isContextAlive(editorFragment.activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI uses the package scheme with this app's own package name, so the
                // settings screen opens on this app.
                intent.setData(Uri.fromParts("package", editorFragment.activity.getPackageName(), null));
                editorFragment.settingsLauncher.launch(intent);
            }
        } catch (Throwable e) {
            // Any failure is only printed, and the press has no further effect.
            e.printStackTrace();
        }
    }
}
