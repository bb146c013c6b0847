/*
 * Base for dialog fragments that build their Dialog in createDialog. The framework reaches it
 * through onCreateDialog with the host activity, and showDialog builds one for any context and
 * shows it only when it is non-null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class AbstractDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	public DialogClickListener dialogState;
	
	/**
	 * Generate and show dialog
	 */
	public static void showDialog(AbstractDialogFragment dialog, Context context) {
		Dialog d = dialog.createDialog(context);
		if (d != null)
			d.show();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		return createDialog(getActivity());
	}

	public abstract Dialog createDialog(Context context);
}
