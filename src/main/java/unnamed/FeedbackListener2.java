/*
 * Listens to the rate-us dialog on the share-image screen and acts on one event: submitted
 * feedback is sent through AppUtils.sendEmail with the subject "FeedBack (" + app name + ")" and
 * the feedback text as the body. For an app name of X, the subject is "FeedBack (X)". All other
 * callbacks have no effect.
 */
package unnamed;

import com.karumi.dexter.R;
import com.veldavex.generator.ui.activity.MG_ShareImgActivity;

public final class FeedbackListener2 implements RateUsDialog.RateConfig.Listener {
    public final MG_ShareImgActivity activity;

    public FeedbackListener2(MG_ShareImgActivity mG_ShareImgActivity) {
        this.activity = mG_ShareImgActivity;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onFeedbackSubmitted(String str) {
        String unused = MG_ShareImgActivity.TAG;
        AppUtils.sendEmail(this.activity, SessionSaver.newStringBuilder("FeedBack (").append(this.activity.getString(R.string.app_name)).append(")").toString(), str);
    }

    @Override
    public final void onHopeClosed() {
    }

    @Override
    public final void onPositiveRated() {
    }

    @Override
    public final void onRateTapped() {
        String unused = MG_ShareImgActivity.TAG;
    }

    @Override
    public final void onShown() {
        String unused = MG_ShareImgActivity.TAG;
    }

    @Override
    public final void onSkipped() {
    }
}
