/*
 * One tap records a five-star rating, notifies the configured listener, hides the keyboard, counts
 * the rating, reports the submit and then starts the review flow.
 */
package unnamed;

import android.view.View;

/**
 * The v2 hope sheet's "five stars" card: counts a positive rating and starts the in-app review.
 */
public final class HopeConfirmListener implements View.OnClickListener {
    public final RateUsDialog owner;
    public final View sheetView;

    public HopeConfirmListener(RateUsDialog owner, View sheetView) {
        this.owner = owner;
        this.sheetView = sheetView;
    }

    @Override
    public void onClick(View view) {
        // Set before the static calls below, which receive owner and can read them.
        owner.selectedStar = 5;
        owner.feedbackMode = 2;
        if (owner.config.listener != null) {
            owner.config.listener.onPositiveRated();
        }
        // The keyboard is hidden only while the activity is alive.
        if (DateUtils2.isActivityAlive(owner.activity)) {
            DateUtils2.hideKeyboard(owner.activity, sheetView);
        }
        RateUsPrefs.getInstance().incrementRatingCount();
        RateUsDialog.trackSubmit(owner);
        // Runs last, after the rating is recorded and reported.
        RateUsDialog.launchReviewThenFinish(owner, owner.bottomSheet);
    }
}
