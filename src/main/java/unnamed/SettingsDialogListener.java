/*
 * Handles the buttons of a dialog raised from EraserFragment. Button -1
 * (DialogInterface.BUTTON_POSITIVE) cancels the dialog and opens this app's details page in system
 * settings. Button -2 (BUTTON_NEGATIVE) only cancels it. Any other value is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class SettingsDialogListener implements DialogClickListener {
    public final EraserFragment owner;

    public SettingsDialogListener(EraserFragment eraserFragment) {
        this.owner = eraserFragment;
    }

    @Override // unnamed.DialogClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i != -2) {
            if (i != -1) {
                return;
            }
            if (dialogInterface != null) {
                dialogInterface.cancel();
            }
            EraserFragment eraserFragment = this.owner;
            boolean debugEnabled = EraserFragment.debugEnabled;
            try {
                // The settings screen is only started while the activity is alive. Failures, such
                // as no activity handling the intent, are caught and printed.
                if (AppUtils.isContextAlive(eraserFragment.activity)) {
                    // Open the app's system settings page
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The "package" URI names this app, so settings opens its own details page.
                    intent.setData(Uri.fromParts("package", eraserFragment.activity.getPackageName(), null));
                    eraserFragment.startActivity(intent);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (dialogInterface != null) {
            dialogInterface.cancel();
        }
    }
}
