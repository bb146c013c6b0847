/*
 * Single-method callback that receives a dialog and an int argument.
 */
package unnamed;

import android.content.DialogInterface;

public interface DialogButtonCallback {
    void onDialogButton(DialogInterface dialogInterface, int i);
}
