/*
 * Dismisses the dialog, then looks for the activity behind the dialog's context and finishes it
 * along with every activity below it that has the same task affinity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

/**
 * The closing dialog's button on a rooted device: closes the dialog and the app.
 */
public final class RootStateImpl implements DialogClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Context context = dialog instanceof Dialog ? ((Dialog) dialog).getContext() : null;
        // The dialog's context may wrap the activity, so base contexts are unwrapped until an
        // Activity or a non-wrapper is reached. If no activity is found, nothing is finished.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
