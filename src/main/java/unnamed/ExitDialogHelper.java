/*
 * Shows one shared PremiumFragment dialog on a live activity, with the static shown flag guarding
 * against showing it twice. It also acts as a dialog click handler: the positive button ends the
 * whole process and any other button dismisses the dialog. As a failure handler it rethrows the
 * exception it receives.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

public final class ExitDialogHelper implements DialogClickListener, ResultListener, FailureHandler {

    public static ExitDialogHelper instance;
    /**
     * Set to true just before the dialog is shown. In this class it is cleared only when a visible
     * dialog belongs to a different live activity.
     */
    public static boolean shown;

    public ExitDialogHelper() {}

    public static ExitDialogHelper getInstance() {
        if (instance == null) {
            instance = new ExitDialogHelper();
        }
        return instance;
    }

    /**
     * Returns without doing anything if the activity is null, destroyed or finishing. The shared
     * fragment is created once and then reused, and its host activity is updated on every call.
     */
    public static void show(final BaseActivity activity, final Bundle bundle) {
        if (!AppUtils.isContextAlive(activity)
                || !AppUtils.isContextAlive(activity)) {
            return;
        }

        final androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (PremiumFragment.instance == null) {
            PremiumFragment.instance = new PremiumFragment();
        }
        PremiumFragment premiumFragment = PremiumFragment.instance;
        premiumFragment.hostActivity = activity;

        // A dialog still showing for another live activity is replaced by a fresh one
        if (shown && premiumFragment.isAdded() && premiumFragment.isVisible()) {
            final androidx.fragment.app.FragmentActivity fragmentActivity = premiumFragment.getActivity();
            // When the visible dialog already belongs to this same activity, nothing is replaced,
            // and because shown stays true it is not shown again.
            if (AppUtils.isContextAlive(fragmentActivity) && !activity.equals(fragmentActivity)) {
                shown = false;
                premiumFragment = new PremiumFragment();
                PremiumFragment.instance = premiumFragment;
                premiumFragment.hostActivity = activity;
            }
        }

        if (!shown) {
            premiumFragment.setCancelable(false);
            premiumFragment.setArguments(bundle);
            if (fragmentManager != null) {
                // If the fragment manager is null, shown stays false, so a later call can still
                // show the dialog.
                shown = true;
                premiumFragment.show(fragmentManager, PremiumFragment.TAG);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // System.exit ends the whole process with status 0, not just the current activity.
            System.exit(0);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public Object fail(TaskException task) throws Exception {
        // Rethrows the received exception unchanged, so the failure reaches the caller instead of
        // being handled here.
        throw task;
    }

    @Override
    public void onResult(DownloadProgress progress) {
        int step = TextEditFragment.NO_VALUE;
        Objects.toString(progress);
    }

    public ExitDialogHelper(int i) {}

}
