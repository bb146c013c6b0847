package unnamed;

import android.content.DialogInterface;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public final FeedbackFragment owner;

    public CancelDialogListener2(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first; then the app's settings open.
        dialogInterface.cancel();
        FeedbackFragment.openAppSettings(owner);
    }
}
