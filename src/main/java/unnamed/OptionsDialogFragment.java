/*
 * Builds a list dialog from its arguments and reports which option was tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

/** A list of options ("stockOptions") under a title; the index picked goes to callback. */
public class OptionsDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Context context) {
        Bundle args = getArguments();
        // With no arguments, no dialog is built.
        if (args == null) return null;
        ArrayList<String> options = args.getStringArrayList("stockOptions");
        // A missing "stockOptions" list gives an empty list rather than a failure.
        return new AlertDialog.Builder(context)
                .setTitle(args.getString("title"))
                .setItems(options == null ? new String[0] : options.toArray(new String[0]), this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index and is passed as both arguments; nothing is reported
        // while callback is null.
        if (callback != null) callback.onResult(which, which);
    }
}
