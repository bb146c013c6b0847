/*
 * Shows a Material list dialog built from fragment arguments and passes the user's choice on to a
 * listener. createDialog reads the "stockOptions" list, "title" and "cancelable" from the
 * arguments. It turns the list into dialog items, adds a Cancel button, and registers this
 * fragment as the click listener for both. onClick then forwards a valid item index, or the Cancel
 * button code, to dialogState when that is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldavex.generator.R;

import java.util.ArrayList;

public class BaseOptionsDialogFragment extends AbstractDialogFragment {
    public boolean cancelable = true;

    public ArrayList<String> stockOptions;
    public String title;

    @Override
    public final Dialog createDialog(Context context) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The list must have been stored as a Serializable; a missing key gives null, and the
            // check below then skips the dialog.
            this.stockOptions = (ArrayList) arguments.getSerializable("stockOptions");
            this.title = arguments.getString("title");
            // Arguments without "cancelable" keep the field's default.
            this.cancelable = getArguments().getBoolean("cancelable", this.cancelable);

            // With no arguments, a null list or an empty list, no dialog is built and the method
            // returns null.
            if (this.stockOptions != null && this.stockOptions.size() > 0) {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog);
                materialAlertDialogBuilder.setTitle(this.title);
                String[] charSequences = new String[this.stockOptions.size()];
                for (int i = 0; i < this.stockOptions.size(); i++) {
                    charSequences[i] = this.stockOptions.get(i);
                }
                materialAlertDialogBuilder.setItems(charSequences, this);
                materialAlertDialogBuilder.setNegativeButton("Cancel", this);
                materialAlertDialogBuilder.setCancelable(this.cancelable);
                materialAlertDialogBuilder.create();
                return materialAlertDialogBuilder.show();
            }
        }
        return null;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Item indexes run from 0 to size-1. For example, with three options a tap gives 0, 1 or
        // 2, and each of these is forwarded.
        if (i > -1 && i < this.stockOptions.size()) {
            this.stockOptions.get(i);
            if (dialogState != null) {
                dialogState.onClick(dialogInterface, i);
            }
        } else if (i == -2 && dialogState != null) {
            dialogState.onClick(dialogInterface, i);
        }
    }
}
