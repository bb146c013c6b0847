/*
 * Click handler that closes MG_HomeActivity's alarmPermissionDialog if one exists. The dialog is
 * read when the click happens, so a dialog assigned after this listener was made still gets
 * dismissed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

public final class DialogDismissListener implements View.OnClickListener
{
    public final MG_HomeActivity activity;

    public DialogDismissListener(final MG_HomeActivity newActivity){
        activity = newActivity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = activity.alarmPermissionDialog;
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
