package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A null dialog makes the click a no-op. dismiss does not run the dialog's cancel listener.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissClickListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AppCompatDialog appCompatDialog = this.dialog;
        if (appCompatDialog != null) {
            appCompatDialog.dismiss();
        }
    }
}
