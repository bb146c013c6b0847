/*
 * Times a finished review task against the owning rate dialog and picks an outcome from that time.
 * A flow that ends sooner than the configured delay either notifies the rate listener and
 * dismisses the dialog, when the dialog type is 8, or shows the thanks view. A flow that ends
 * later notifies the close listener and dismisses the bottom sheet. Either way, the owner's
 * started flag is cleared at the end.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handles completion of the review flow started from the rate dialog.
 */
public final class BottomSheetCompleteListener implements OnCompleteListener<Void> {
  public final RateUsDialog owner;

  public final BottomSheetDialog dialog;

  public BottomSheetCompleteListener(RateUsDialog owner, BottomSheetDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override // com.google.android.gms.tasks.OnCompleteListener
  public void onComplete(Task<Void> task) {
    // Uses the elapsedRealtime clock, so the start time must come from the same clock.
    long elapsed = SystemClock.elapsedRealtime() - this.owner.reviewFlowStartTime;
    int initialState = RateUsDialog.INITIAL_STATE;
    if (elapsed < this.owner.config.delayMillis) {
      if (this.owner.dialogType == 8) {
        RateUsDialog.RateConfig.Listener rateListener = this.owner.config.listener;
        if (rateListener != null) {
          rateListener.onRateTapped();
        }
        this.owner.dismissDialog(this.dialog);
      } else {
        this.owner.showPostRatingThanks();
      }
    } else {
      RateUsDialog.RateConfig.Listener rateListener2 = this.owner.config.listener;
      if (rateListener2 != null) {
        rateListener2.onHopeClosed();
      }
      RateUsDialog.dismissBottomSheet(this.owner, this.dialog);
    }
    // Reset after every branch, so another review flow can be started.
    this.owner.reviewFlowStarted = false;
  }
}
