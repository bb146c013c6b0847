package unnamed;

import android.content.DialogInterface;

/**
 * The eraser's "stop editing?" dialog: yes leaves without saving (after the interstitial, unless
 * ad-free); no keeps editing.
 */
public final class ConfirmExitListener implements DialogClickListener {
    public final EraserFragment fragment;

    public ConfirmExitListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.finishAction = 1;
            fragment.showItemClickAd();
        }
    }
}
