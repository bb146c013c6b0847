/*
 * Handles the font confirmation dialog: on the positive button it stores ob_font_is_confirmation
 * as true in preferences, then opens the file picker through the owning CustomFontFragment.
 */
package unnamed;

import android.content.DialogInterface;

public final class FontConfirmListener implements DialogClickListener {
    public final CustomFontFragment owner;

    public FontConfirmListener(CustomFontFragment customFontFragment) {
        this.owner = customFontFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the flag unset and opens
        // nothing.
        if (i == -1) {
            PrefsManager instance = PrefsManager.getInstance();
            instance.getClass();
            Logger2.trace();
            instance.editor.putBoolean("ob_font_is_confirmation", true);
            // The flag is committed before launchFilePicker runs.
            instance.editor.commit();
            CustomFontFragment customFontFragment = this.owner;
            String str = CustomFontFragment.TAG;
            customFontFragment.launchFilePicker();
        }
    }
}
