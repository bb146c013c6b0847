/*
 * Dexter calls onPermissionsChecked once the request ends, and it forwards to the fragment. A
 * denial that is not permanent falls through both branches and leaves the tab as it was.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The sticker import tab's storage permissions: granted opens the gallery picker, permanently
 * denied offers the settings dialog.
 */
public final class PickImagePermissionListener implements MultiplePermissionsListener {
    public final StickerImagePickFragment fragment;

    public PickImagePermissionListener(StickerImagePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            fragment.launchGalleryPicker();
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            StickerImagePickFragment.showSettingsPermissionDialog(fragment);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continuing at once asks again without first explaining why; the answer then reaches
        // onPermissionsChecked.
        token.continuePermissionRequest();
    }
}
