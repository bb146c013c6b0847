/*
 * Cancels the dialog and consumes the key when key code 4 (Android's KEYCODE_BACK) arrives; other
 * keys pass through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackCancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        if (i == 4) {
            dialog.cancel();
            return true;
        }
        return false;
    }
}
