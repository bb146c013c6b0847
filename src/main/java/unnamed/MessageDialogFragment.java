/*
 * Message dialog whose title, message and button labels travel in the fragment arguments.
 * createDialog reads them back, picks a Material or platform alert builder according to
 * EditorState's locked flag, and routes every button press to the inherited dialogState listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.veldavex.generator.R;

public class MessageDialogFragment extends AbstractDialogFragment {
	public String message = "", neutralText = "", cancelText = "", okText = "", title = "";
	
	/**
	 * NEUTRAL is always stored empty, so dialogs from this factory never get a neutral button.
	 */
	public static MessageDialogFragment newInstance(String title, String message, String ok, String cancel) {
		MessageDialogFragment msgDlg = new MessageDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", title);
		bundle.putString("MSG", message);
		bundle.putString("OK", ok);
		bundle.putString("CANCEL", cancel);
		bundle.putString("NEUTRAL", "");
		msgDlg.setArguments(bundle);
		return msgDlg;
	}
	
	
	@Override
	public Dialog createDialog(Context context) {
		Bundle bundle = getArguments();
		
		if (bundle != null) {
			this.title = bundle.getString("TITLE");
			this.message = bundle.getString("MSG");
			this.okText = bundle.getString("OK");
			this.cancelText = bundle.getString("CANCEL");
			this.neutralText = bundle.getString("NEUTRAL");
			
			// When locked, builder.show() has already shown the Material dialog before it is
			// returned. Otherwise the platform dialog is returned unshown, for the caller or the
			// framework to show.
			if (EditorState.getInstance().locked) {
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context,
						R.style.ObCSThemeOverlay_App_MaterialAlertDialog
				);
				
				builder.setTitle(title);
				builder.setMessage(message);
				
				builder.setCancelable(false);
				
				// A button is added only for a non-empty label; an empty label leaves it out.
				if (this.okText.length() != 0)
					builder.setPositiveButton(this.okText, this);
				if (this.cancelText.length() != 0)
					builder.setNegativeButton(this.cancelText, this);
				if (this.neutralText.length() != 0)
					builder.setNeutralButton(this.neutralText, this);
				
				builder.create();
				builder.setCancelable(false);
				// show it
				return builder.show();
			} else {
				AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
				
				confirmDialog.setTitle(title);
				confirmDialog.setMessage(message);
				
				confirmDialog.setCancelable(false);
				
				if (this.okText.length() != 0)
					confirmDialog.setPositiveButton(this.okText, this);
				if (this.cancelText.length() != 0)
					confirmDialog.setNegativeButton(this.cancelText, this);
				if (this.neutralText.length() != 0)
					confirmDialog.setNeutralButton(this.neutralText, this);
				
				AlertDialog dialog = confirmDialog.create();
				dialog.setCanceledOnTouchOutside(false);
				return dialog;
			}
		}
		// Without arguments no dialog is built, and showDialog then shows nothing.
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the DialogInterface button constant. Clicks are dropped when no dialogState is
		// set.
		if (dialogState != null)
			dialogState.onClick(dialog, which);
	}
}
