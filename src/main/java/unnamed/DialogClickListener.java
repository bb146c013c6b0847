package unnamed;

import android.content.DialogInterface;

/**
 * Told which button of one of the app's alert dialogs was pressed.
 */
public interface DialogClickListener {
    void onClick(DialogInterface dialog, int which);
}
