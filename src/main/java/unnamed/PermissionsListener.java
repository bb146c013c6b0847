/*
 * Reacts to the outcome of a multi-permission request made for the eraser's save.
 * onPermissionsChecked either starts a SaveImageTask on the fragment's resultBitmap or takes down
 * the progress dialog. onPermissionRationaleShouldBeShown lets the request go on with no
 * explanation shown.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Storage permissions for the eraser's save: granted, the result is written; otherwise the
 * progress closes and nothing is saved, and a permanent denial offers the app settings
 * (SettingsDialogListener).
 */
public final class PermissionsListener implements MultiplePermissionsListener {
    public final EraserFragment fragment;

    public PermissionsListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // fragment.new is needed because SaveImageTask is an inner class of EraserFragment, so
            // the task is bound to this fragment.
            fragment.new SaveImageTask().execute(fragment.resultBitmap);
        } else {
            fragment.hideProgressBar();
            // The dialog is built only while the activity is alive, since it needs a live host; a
            // denial that is not permanent only closes the progress.
            if (report.isAnyPermissionPermanentlyDenied() && AppUtils.isContextAlive(fragment.activity)) {
                AbstractDialogFragment dialog = DialogFactory.newInstance("Permission Required",
                        "This app needs permission for you to give access to app features. You can grant them in app settings.",
                        "GOTO SETTINGS", "Cancel");
                dialog.dialogState = new SettingsDialogListener(fragment);
                AbstractDialogFragment.showDialog(dialog, fragment.activity);
            }
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
