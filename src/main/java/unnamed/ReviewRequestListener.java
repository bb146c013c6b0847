package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Type 5 of the rate dialog: keeps the requested review info and launches the in-app review.
 */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final RateUsDialog owner;

    public ReviewRequestListener(RateUsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful() && DateUtils2.isActivityAlive(owner.activity)) {
            owner.initialReviewInfo = task.getResult();
            owner.initialReviewManager.launchReviewFlow(owner.activity, owner.initialReviewInfo);
        }
    }
}
