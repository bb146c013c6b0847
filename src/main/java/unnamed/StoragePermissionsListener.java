/*
 * Handles a Dexter result for the image picker fragment. All permissions granted launches the
 * picker, and a permanent denial shows the fragment's rationale through its static helper. An
 * ordinary denial is ignored, so the user can be asked again later.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The image picker screen's storage permissions: granted opens the picker, permanently denied
 * explains why and offers the settings.
 */
public final class StoragePermissionsListener implements MultiplePermissionsListener {
    public final ImagePickerFragment fragment;

    public StoragePermissionsListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            fragment.launchPicker();
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            ImagePickerFragment.showPermissionRationale(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // No custom rationale is shown; the request simply goes on.
        token.continuePermissionRequest();
    }
}
