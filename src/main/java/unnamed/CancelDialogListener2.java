package unnamed;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public final FeedbackFragment owner;

    public CancelDialogListener2(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first. The owner then handles the confirmed cancel.
        dialogInterface.cancel();
        FeedbackFragment.onCancelConfirmed(owner);
    }
}
