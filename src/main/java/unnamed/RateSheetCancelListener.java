/*
 * Cancel listener that dismisses the owning RateUsDialog's bottom sheet through that class's
 * static helper when the dialog is cancelled, for example by the back key.
 */
package unnamed;

import android.content.DialogInterface;

public final class RateSheetCancelListener implements DialogInterface.OnCancelListener {
    public final RateUsDialog owner;

    public RateSheetCancelListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        RateUsDialog dialog = this.owner;
        RateUsDialog.dismissBottomSheet(dialog, dialog.bottomSheet);
    }
}
