/*
 * Reacts to the result of a Dexter multi-permission request on the share screen. When every
 * permission is granted, it hands the files FileUtils.getContainedFiles returns for rawFolder to
 * the activity's saveImages. When some permission is permanently denied and the activity passes
 * AppUtils.isContextAlive, it shows a dialog whose two buttons both go to one
 * ShareSettingsClickListener. Any other denial does nothing.
 */
package unnamed;

import android.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share screen's storage permissions: granted saves the watermark-free files of rawFolder,
 * permanently denied offers the app settings (the result comes back with request code 123).
 */
public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MG_ShareImgActivity activity;
    public final String rawFolder;

    public StoragePermissionListener(MG_ShareImgActivity activity, String rawFolder) {
        this.activity = activity;
        this.rawFolder = rawFolder;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            List<File> files = FileUtils.getContainedFiles(rawFolder);
            // saveImages never receives null: a folder that yields no list is saved as an empty
            // list.
            activity.saveImages(files != null ? files : new ArrayList<>());
        } else if (report.isAnyPermissionPermanentlyDenied() && AppUtils.isContextAlive(activity)) {
            // Both buttons are routed to the same listener instance, which receives the pressed
            // button's code.
            ShareSettingsClickListener listener = new ShareSettingsClickListener(activity);
            new AlertDialog.Builder(activity)
                    .setTitle("Permission Required")
                    .setMessage("This app needs permission for you to give access to app features. You can grant them in app settings.")
                    .setPositiveButton("GOTO SETTINGS", listener::onClick)
                    .setNegativeButton("Cancel", listener::onClick)
                    .show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // No custom rationale is shown; the request goes on, and its outcome still arrives in
        // onPermissionsChecked.
        token.continuePermissionRequest();
    }
}
