package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public DismissDialogClickListener(AlertDialog dialog) {
        AppUtils.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when no dialog is stored in AppUtils.dialog.
        AlertDialog dialog = AppUtils.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
