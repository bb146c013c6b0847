package unnamed;

import android.content.DialogInterface;

/**
 * Handles dialog button clicks for item-level ad flows.
 * <p>
 * On the positive button, sets the target's finish action and shows the item click ad.
 */
public final class ItemAdClickListener implements DialogClickListener{

    public final EraserFragment target;

    public ItemAdClickListener(EraserFragment target) {
        this.target = target;
    }

    /**
     * Only the positive button acts. finishAction is set to 1 before showItemClickAd is called.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            target.finishAction = 1;
            target.showItemClickAd();
        }
    }
}
