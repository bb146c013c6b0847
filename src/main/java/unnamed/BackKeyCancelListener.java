/*
 * Cancels the dialog and consumes the event when the back key code arrives; the key action is not
 * checked, so both key-down and key-up cancel.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyCancelListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean handled = false;
            // 4 is the back key
            if (keyCode == 4) {
                handled = true;
                dialog.cancel();
            }
            return handled;
        }
}
