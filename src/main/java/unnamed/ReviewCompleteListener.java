/*
 * Completion listener for a review-info request. It stores the resulting ReviewInfo on the
 * RateUsDialog, or null when the task failed, so after each completion reviewInfo holds that
 * task's result or null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewCompleteListener implements OnCompleteListener {

    public final RateUsDialog owner;
    public final int type;

    public ReviewCompleteListener(RateUsDialog owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task task) {

        // Both type branches behave the same. The result is cast to ReviewInfo, so a successful
        // task with another result type throws ClassCastException.
        switch (type) {
            case 0 :
                if (task.isSuccessful()) {
                    ReviewInfo result = (ReviewInfo) task.getResult();
                    this.owner.reviewInfo = result;
                } else {
                    this.owner.reviewInfo = null;
                }
                return;
            default:
                if (task.isSuccessful()) {
                    ReviewInfo result = (ReviewInfo) task.getResult();
                    this.owner.reviewInfo = result;
                } else {
                    this.owner.reviewInfo = null;
                }
                return;
        }


    }


}
