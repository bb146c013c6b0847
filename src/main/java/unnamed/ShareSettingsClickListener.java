/*
 * Handles a dialog's buttons. The negative button (-2) just cancels the dialog. The positive
 * button (-1) cancels it and, through the activity, opens this app's system application-details
 * settings screen with request code 123. Any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

public final class ShareSettingsClickListener implements DialogClickListener {
    public final MG_ShareImgActivity activity;

    public ShareSettingsClickListener(MG_ShareImgActivity mG_ShareImgActivity) {
        this.activity = mG_ShareImgActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        if (i != -2) {
            if (i == -1) {
                if (dialog != null) {
                    dialog.cancel();
                }
                MG_ShareImgActivity mG_ShareImgActivity = this.activity;
                String str = MG_ShareImgActivity.TAG;
                mG_ShareImgActivity.getClass();
                try {
                    // The launch happens only while the activity is alive. Any Throwable from
                    // building or starting the intent is printed and swallowed.
                    if (AppUtils.isContextAlive(mG_ShareImgActivity)) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mG_ShareImgActivity.getPackageName(), null));
                        mG_ShareImgActivity.startActivityForResult(intent, 123);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else if (dialog != null) {
            dialog.cancel();
        }
    }
}
