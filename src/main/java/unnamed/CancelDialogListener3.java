/*
 * Dialog click handler that cancels the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelDialogListener3 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();

    }
}
