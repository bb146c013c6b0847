/*
 * Handles the rating dialog's callbacks for the settings screen. A submitted feedback text is the
 * only callback that acts: it opens an email through the fragment's activity. The other callbacks
 * do nothing beyond reading SettingsFragment.TAG.
 */
package unnamed;

import com.karumi.dexter.R;

public final class FeedbackListener implements RateUsDialog.RateConfig.Listener {
    public final SettingsFragment fragment;

    public FeedbackListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onRateTapped() {
        String tag = SettingsFragment.TAG;
    }

    @Override
    public void onFeedbackSubmitted(String feedbackText) {
        String tag = SettingsFragment.TAG;
        // The subject is "FeedBack (" followed by the app name and ")", and the typed feedback
        // becomes the body.
        AppUtils.sendEmail(fragment.baseActivity, StringUtils2.newBuilder("FeedBack (").append(fragment.getString(R.string.app_name)).append(")").toString(), feedbackText);
    }

    @Override
    public void onShown() {
        String tag = SettingsFragment.TAG;
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onPositiveRated() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onHopeClosed() {
    }

}
