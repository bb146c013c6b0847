/*
 * Dexter hands onPermissionsChecked the report of a multi-permission request, and the outcome is
 * routed back into the owning fragment.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * My Art's storage permissions: granted opens the image picker, permanently denied offers the
 * settings dialog.
 */
public final class ImagePickerPermissionListener implements MultiplePermissionsListener {
    public final MyArtFragment fragment;

    public ImagePickerPermissionListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Every requested permission must be granted. A partial refusal that is not permanent does
        // nothing here, so the request can be made again later.
        if (report.areAllPermissionsGranted()) {
            fragment.startImagePicker();
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            MyArtFragment.showSettingsDialog(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Goes on without showing a rationale, so the system prompt is shown again.
        token.continuePermissionRequest();
    }
}
