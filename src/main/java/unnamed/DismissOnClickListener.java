/*
 * Click handler that first cancels any pending rewarded-ad retry through the AdsManager singleton,
 * if one exists, and then dismisses the bottom sheet it was built with, if that sheet is non-null.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnClickListener implements View.OnClickListener {

   public final BottomSheetDialog dialog;

   public DismissOnClickListener(BottomSheetDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      AdsManager adsManager = AdsManager.getInstance();
      if (adsManager != null) {
         adsManager.cancelRetryRewardedAd();
      }

      if (this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
