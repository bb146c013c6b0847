/*
 * Closes the dialog given at construction when a view is clicked.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
        // Also stores the dialog in the shared AppUtils.dialog field, so each new listener
        // replaces what that field held.
        AppUtils.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when no dialog was given to this listener.
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
