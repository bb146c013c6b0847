/*
 * Dialog click handler that acts only on the positive button (-1,
 * DialogInterface.BUTTON_POSITIVE), passing its tag and true to the fragment's updateRecentTags.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogClickListener {
    public final FontSearchFragment owner;
    public final String tag;

    public ConfirmDialogListener(FontSearchFragment owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.owner.updateRecentTags(this.tag, true);
        }
    }
}
