package unnamed;

import com.veldavex.generator.ui.activity.MG_HomeActivity;

/**
 * Home's rate dialog listener: written feedback goes to home with the stars the user chose; the
 * dialog opens the store itself, so the other callbacks need nothing more.
 */
public final class RateUsListener implements RateUsDialog.RateConfig.Listener {
    public final MG_HomeActivity activity;

    public RateUsListener(MG_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {
        RateUsDialog dialog = activity.rateUsDialog;
        activity.onFeedback(dialog != null ? dialog.selectedStar : 0, feedback);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onRateTapped() {
    }

    @Override
    public void onHopeClosed() {
    }

    @Override
    public void onPositiveRated() {
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onDismissed() {
    }
}
