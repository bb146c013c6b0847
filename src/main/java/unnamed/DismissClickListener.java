package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Closes the given sheet on click. A null dialog makes the click do nothing. dismiss does not run
 * the dialog's cancel listener.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissClickListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialogToDismiss = this.dialog;
        if (dialogToDismiss != null) {
            dialogToDismiss.dismiss();
        }
    }
}
