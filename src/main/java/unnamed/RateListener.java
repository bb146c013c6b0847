package unnamed;

import com.veldavex.generator.R;
import com.veldavex.generator.ui.activity.MG_FullScreenActivity;

/**
 * Rate-dialog callbacks for the full-screen preview. Only a submitted feedback message has any
 * effect: it is emailed.
 */
public final class RateListener implements RateUsDialog.RateConfig.Listener {
    public final MG_FullScreenActivity activity;

    public RateListener(MG_FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFeedbackSubmitted(String feedback) {
        AppUtils.sendEmail(activity, "FeedBack (" + activity.getString(R.string.app_name) + ")", feedback);
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onRateTapped() {
    }

    @Override
    public final void onHopeClosed() {
    }

    @Override
    public final void onPositiveRated() {
    }

    @Override
    public final void onSkipped() {
    }

    @Override
    public final void onDismissed() {
    }
}
