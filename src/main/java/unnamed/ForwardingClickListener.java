/*
 * Click listener that, on any click, hands its owning RateUsDialog and that dialog's bottomSheet
 * field to the static RateUsDialog.dismissBottomSheet.
 */
package unnamed;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {

    public final RateUsDialog owner;

    public ForwardingClickListener(RateUsDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final RateUsDialog dialog = owner;

        RateUsDialog.dismissBottomSheet(dialog, dialog.bottomSheet);
    }
}
