package unnamed;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Does nothing when no dialog is stored in AppUtils.dialog.
        androidx.appcompat.app.AppCompatDialog dialog = AppUtils.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
