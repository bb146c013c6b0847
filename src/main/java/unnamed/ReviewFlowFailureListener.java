package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A failed review flow takes the same fallback as one that could not start: type 8 reports a
 * rate tap and closes its sheet, the other types show the thanks panel.
 */
public final class ReviewFlowFailureListener implements OnFailureListener {
    public final RateUsDialog owner;
    public final BottomSheetDialog sheet;

    public ReviewFlowFailureListener(RateUsDialog owner, BottomSheetDialog sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void onFailure(Exception e) {
        owner.reviewFlowStarted = false;
        if (owner.dialogType == 8) {
            if (owner.config.listener != null) {
                owner.config.listener.onRateTapped();
            }
            owner.dismissDialog(sheet);
        } else {
            owner.showPostRatingThanks();
        }
    }
}
