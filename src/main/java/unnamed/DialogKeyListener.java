/*
 * Handles keys on a dialog. Back cancels the given BackgroundRemoverConfig's alertDialog and
 * consumes the event; any other key returns false, leaving it unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   public final BackgroundRemoverConfig dialog;
   
   public DialogKeyListener(BackgroundRemoverConfig dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
      if (i == KeyEvent.KEYCODE_BACK) {
         dialog.alertDialog.cancel();
         return true;
      }
      return false;
   }
}
