/*
 * Opens a preview of the selected saved design after dismissing the bottom sheet. It takes the
 * saved file path first and falls back to the sample image. PDF files go to the fragment's PDF
 * viewer and anything else goes to the full-screen image screen. With no usable path or no live
 * activity, an alert is shown instead.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veldavex.generator.ui.activity.MG_FullScreenActivity;
import com.veldavex.generator.ui.fragment.home_mydesign.MyDesignFragment;

public final class PreviewClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public PreviewClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String filePath = "";
        this.dialog.dismiss();

        if (this.fragment.selectedJsonListObj != null) {
            if (this.fragment.selectedJsonListObj.getSaveFilePath() != null && this.fragment.selectedJsonListObj.getSaveFilePath().length() > 0) {
                filePath = this.fragment.selectedJsonListObj.getSaveFilePath();
            } else if (this.fragment.selectedJsonListObj.getSampleImg() != null && this.fragment.selectedJsonListObj.getSampleImg().length() > 0) {
                filePath = this.fragment.selectedJsonListObj.getSampleImg();
            }
        }
        if (!filePath.isEmpty() && AppUtils.isContextAlive(this.fragment.activity)) {
            // 1 when the design is not wider than it is tall
            int orientation = this.fragment.selectedJsonListObj != null
                    && this.fragment.selectedJsonListObj.getWidth() - this.fragment.selectedJsonListObj.getHeight() <= 0.0f ? 1 : 0;
            String resolvedPath = filePath;
            if (filePath.startsWith("content://")) {
                Uri photouri = Uri.parse(filePath);
                resolvedPath = FileUtils2.getPathFromUri(this.fragment.activity, photouri);
            }
            // The test is on the ending "pdf" with no dot. A null or empty resolved path falls
            // through to the image screen.
            if (resolvedPath != null && !resolvedPath.isEmpty() && resolvedPath.endsWith("pdf")) {
                MyDesignFragment.openPdf(this.fragment, filePath);
                return;
            }
            // The orientation goes as an int extra; for example, a 1080x1920 design gives
            // 1080-1920 < 0, so 1.
            Intent in = new Intent(this.fragment.baseActivity, MG_FullScreenActivity.class);
            in.putExtra("orientation", orientation);
            in.putExtra("img_path", filePath);
            this.fragment.startActivity(in);
            return;
        }
        this.fragment.showAlertDialog("Preview unavailable!", "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview.");
    }
}
