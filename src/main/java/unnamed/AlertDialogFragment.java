/*
 * Builds a dialog from bundle strings stored under TITLE, MSG, OK, CANCEL and NEUTRAL, adds a
 * button only for each non-empty label, and reports any button press to the inherited callback.
 * The fragment itself is the click listener for every button, so one onClick handles all three.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;

public class AlertDialogFragment extends BaseDialogFragment {

    public String title = "";
    public String message = "";
    public String yesText = "";
    public String noText = "";
    public String neutralText = "";

    @Override
    public Dialog onCreateDialog(Context context) {
        AlertDialog.Builder builder;

        BaseBundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            message = args.getString("MSG");
            yesText = args.getString("OK");
            noText = args.getString("CANCEL");
            neutralText = args.getString("NEUTRAL");

            // DialogHelper.instance is created on first use if still null, before the dialog is
            // built.
            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);

            builder.setTitle(title);
            builder.setMessage(message);
            // With setCanceledOnTouchOutside(false) below, neither back nor an outside tap closes
            // the dialog, so only a button can close it.
            builder.setCancelable(false);

            if (yesText.length() != 0) {
                builder.setPositiveButton(yesText, this);
            }

            if (noText.length() != 0) {
                builder.setNegativeButton(noText, this);
            }

            if (neutralText.length() != 0) {
                builder.setNeutralButton(neutralText, this);
            }

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        // Without an arguments bundle no dialog is built and null is returned.
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Integer clickedWhich = Integer.valueOf(which);
        if (this.callback != null) {
            // which is passed both as int and boxed, for example DialogInterface.BUTTON_POSITIVE
            // (-1) for the yes button.
            this.callback.onResult(which, clickedWhich);
        }
    }
}
