/*
 * Callback for a dialog button press, given the dialog and the pressed button's identifier.
 */
package unnamed;

import android.content.DialogInterface;

public interface DialogClickListener2  {
    void onDialogButtonClick(DialogInterface dialog, int which);
}
