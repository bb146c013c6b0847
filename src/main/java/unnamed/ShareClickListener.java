/*
 * Handles the share action in a design's bottom sheet. It closes the sheet and picks the design's
 * saved file, or else its sample image. It then shares that file with a PDF or image MIME type, or
 * shows an alert when there is nothing to share.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

public final class ShareClickListener implements View.OnClickListener {
    public final MyDesignFragment ownerFragment;
    public final BottomSheetDialog dialog;

    public ShareClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.ownerFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog != null) dialog.dismiss();
        String outputFile = "";
        // The saved file path wins over the sample image; with no selected design both stay empty
        // and the alert is shown.
        if (ownerFragment.selectedJsonListObj != null) {
            if (ownerFragment.selectedJsonListObj.getSaveFilePath() != null
                    && ownerFragment.selectedJsonListObj.getSaveFilePath().length() > 0) {
                outputFile = ownerFragment.selectedJsonListObj.getSaveFilePath();
            } else if (ownerFragment.selectedJsonListObj.getSampleImg() != null
                    && ownerFragment.selectedJsonListObj.getSampleImg().length() > 0) {
                outputFile = ownerFragment.selectedJsonListObj.getSampleImg();
            } else {
                outputFile = "";
            }
        }
        if (!outputFile.isEmpty() && AppUtils.isContextAlive(ownerFragment.activity) && ownerFragment.isAdded()) {
            // A content URI is resolved to a path only to check its extension; the original string
            // is still what gets shared.
            String filePath = outputFile.startsWith("content://") ? FileUtils2.getPathFromUri(ownerFragment.activity, Uri.parse(outputFile)) : outputFile;
            if (filePath != null && !filePath.isEmpty() && filePath.endsWith("pdf")) {
                AppUtils.shareImage(ownerFragment.baseActivity, outputFile, "", "application/pdf");
            } else {
                AppUtils.shareImage(ownerFragment.baseActivity, outputFile, "", "image/*");
            }
        } else {
            ownerFragment.showAlertDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
        }
    }
}
