/*
 * One click listener class serves two buttons: type 0 closes the owner's save dialog, and any
 * other type closes its exit dialog.
 */
package unnamed;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener{

    public final int type;
    public final BackgroundRemoverConfig owner;

    public DialogDismissClickListener(BackgroundRemoverConfig owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is read from the owner at click time, so a dialog created after this listener
        // is still dismissed; a null one is skipped.
        int i = this.type;
        if (i == 0) {
            androidx.appcompat.app.AppCompatDialog alertDialog = this.owner.saveDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } else {
            androidx.appcompat.app.AppCompatDialog alertDialog2 = this.owner.exitDialog;
            if (alertDialog2 != null) {
                alertDialog2.dismiss();
            }
        }
    }
}
