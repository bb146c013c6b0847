/*
 * Saves the stored tag through SearchFragment.saveRecentTag(key, true), but only when the dialog's
 * positive button (-1) is pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogClickListener {
    public final SearchFragment settings;
    public final String key;

    public ConfirmClickListener(SearchFragment searchFragment, String str) {
        this.settings = searchFragment;
        this.key = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.settings.saveRecentTag(this.key, true);
        }
    }
}
