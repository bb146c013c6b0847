/*
 * Handles both buttons of the sticker import tab's permission dialog. Any other button code is
 * ignored, both listed codes close the dialog, and the positive code (-1) also opens the system
 * settings page for this app's package through the owning fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The sticker import tab's permission dialog: "GOTO SETTINGS" (-1) opens the app's settings
 * page, "Cancel" (-2) only closes the dialog.
 */
public final class StickerPickSettingsDialogListener implements DialogClickListener {
    public final StickerImagePickFragment owner;

    public StickerPickSettingsDialogListener(StickerImagePickFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other code leaves
        // the dialog open.
        if (which != -1 && which != -2) {
            return;
        }
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
        // Settings are opened only while AppUtils.isContextAlive accepts the owner's activity; a
        // failing startActivity is printed and dropped.
        if (which == -1 && AppUtils.isContextAlive(owner.activity)) {
            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", owner.activity.getPackageName(), null));
                owner.startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
