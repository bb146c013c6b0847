/*
 * Makes the fragment's dialog an AppCompatDialog built with the fragment's theme, and applies the
 * dialog style to it through AppCompat calls.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that creates an AppCompatDialog.
 */
public class AppDialogFragment extends DialogFragment {
    public AppDialogFragment() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog dialog2 = (AppCompatDialog) dialog;
            switch(style) {
                // No break: style 3 adds window flags 24 and then falls through to request window
                // feature 1, as styles 1 and 2 do; any other style changes nothing.
                case 3:
                    dialog.getWindow().addFlags(24);
                case 1:
                case 2:
                    dialog2.supportRequestWindowFeature(1);
                default:
                    break;
            }
        } else {
            // Dialogs that are not AppCompatDialog get the base class handling.
            super.setupDialog(dialog, style);
        }

    }

    public AppDialogFragment(int style) {
        super(style);
    }
}
