/*
 * One listener serves two settings buttons. A dialog button uses the My Art constructor, and a
 * plain view uses the text editor constructor with its dialog. Both close their dialog first and
 * then open the app's details page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * GOTO SETTINGS of a permission dialog (My Art's, and the text panel's font-storage one): opens
 * this app's details page in the system settings.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Set only by the first constructor, which the DialogInterface click needs.
     */
    public final MyArtFragment host;
    /**
     * Set only by the second constructor, together with dialog; the View click needs both.
     */
    public final ProgressDialogBaseFragment textEditor;
    public final AlertDialog dialog;

    public OpenSettingsClickListener(MyArtFragment host) {
        this.host = host;
        this.textEditor = null;
        this.dialog = null;
    }

    public OpenSettingsClickListener(ProgressDialogBaseFragment textEditor, AlertDialog dialog) {
        this.host = null;
        this.textEditor = textEditor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancels the dialog that was clicked, not the dialog field, which this constructor leaves
        // null.
        dialog.cancel();
        openAppSettings(host.activity, host);
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        openAppSettings(textEditor.activity, textEditor);
    }

    private static void openAppSettings(Activity activity, Fragment fragment) {
        try {
            if (AppUtils.isContextAlive(activity)) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI holding this app's package name selects its details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // Started through the fragment; a failure such as ActivityNotFoundException is
                // caught and printed.
                fragment.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
