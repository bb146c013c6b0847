/*
 * Consumes the back key (key code 4, KeyEvent.KEYCODE_BACK) for a dialog by cancelling the
 * holder's help sheet. Every other key returns false and goes on to normal handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final BackgroundRemoverConfig dialogHolder;

    public BackKeyListener(BackgroundRemoverConfig holder) {
        dialogHolder = holder;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i != 4) {
            return false;
        }
        dialogHolder.helpSheet.cancel();
        return true;
    }
}
