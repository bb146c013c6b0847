package unnamed;

import android.content.DialogInterface;

public final class FeedbackSettingsClickListener implements DialogInterface.OnClickListener {
    public final FeedbackFragment owner;

    public FeedbackSettingsClickListener(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first; then the app's settings open.
        dialogInterface.cancel();
        FeedbackFragment.openAppSettings(owner);
    }
}
