/*
 * Handles the feedback submit click in the rating dialog. Blank feedback makes the edit field
 * shake while the activity is alive, and nothing else happens. Otherwise the rating is tracked,
 * the keyboard is hidden, and any configured listener gets the text before the bottom sheet is
 * dismissed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

public final class SearchClickListener implements View.OnClickListener {
    public final View anchorView;
    public final RateUsDialog searchFragment;

    @Override
    public final void onClick(View view) {
        int state = RateUsDialog.INITIAL_STATE;
        RateUsDialog rateUsDialog = this.searchFragment;
        int selectedStar = rateUsDialog.selectedStar;
        // Feedback mode is set to 1 before any checks, so it stays changed even when the field is
        // missing or blank.
        rateUsDialog.feedbackMode = 1;
        EditText editText = this.searchFragment.hopeFeedbackEdit;
        // With no edit field, the click does nothing further.
        if (editText != null) {
            String trim = editText.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                // If the activity is not alive, blank text does not return here. It falls through,
                // and the listener, if any, receives an empty string before the dismiss.
                if (DateUtils2.isActivityAlive(this.searchFragment.activity)) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(this.searchFragment.activity, AnimRes.shake);
                    this.searchFragment.hopeFeedbackEdit.startAnimation(loadAnimation);
                    return;
                }
            } else {
                // Tracking uses the star currently stored in the dialog, read at this point and
                // not earlier.
                RateUsDialog rateUsDialog2 = this.searchFragment;
                rateUsDialog2.trackBelowBase(rateUsDialog2.selectedStar);
                RateUsDialog.trackSubmit(this.searchFragment);
            }
            if (DateUtils2.isActivityAlive(this.searchFragment.activity)) {
                View anchor = this.anchorView;
                if (anchor != null) {
                    // The keyboard is hidden only when the activity is alive and an anchor view
                    // was supplied.
                    DateUtils2.hideKeyboard(this.searchFragment.activity, anchor);
                }
            }
            // With a feedback listener, the rating count rises, then onFeedbackSubmitted gets the
            // trimmed text. Status 2 and the feedback date are stored only when suppressPrefs is
            // false.
            if (this.searchFragment.config.listener != null) {
                RateUsPrefs.getInstance().incrementRatingCount();
                this.searchFragment.config.listener.onFeedbackSubmitted(trim);
                if (!this.searchFragment.config.suppressPrefs) {
                    RateUsPrefs.getInstance().setRateStatus(2);
                    RateUsPrefs.getInstance().setLastFeedbackGivenDate();
                }
            }
            // Every path that reaches here dismisses the bottom sheet, whether or not a listener
            // exists.
            RateUsDialog rateUsDialog3 = this.searchFragment;
            rateUsDialog3.dismissDialog(rateUsDialog3.bottomSheet);
        }
    }

    public SearchClickListener(RateUsDialog rateUsDialog, View view) {
        this.searchFragment = rateUsDialog;
        this.anchorView = view;
    }
}
