/*
 * Handles a click in the background screen. It cancels any pending rewarded-ad retry. Then, when
 * the pager's current page is a BackgroundListFragment2, it shows the exit dialog with a bundle
 * tagged as coming from the background screen and closes the owner's bottom sheet. The owner
 * fragment supplies both the pager adapter and the sheet, so they are read at click time rather
 * than captured at construction.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ComeFromBackgroundClickListener implements View.OnClickListener {

    public final BackgroundFragment owner;

    public ComeFromBackgroundClickListener(BackgroundFragment owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExitDialogHelper exitDialogHelper;
        BaseActivity baseActivity;
        int i = BackgroundFragment.NONE;
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().cancelRetryRewardedAd();
        }
        BackgroundFragment.BackgroundPagerAdapter adapter = this.owner.pagerAdapter;
        if (adapter != null) {
            Fragment fm = adapter.currentFragment;
            // With no current page or a page of another type, the click does nothing beyond the ad
            // cancel.
            if (fm != null && (fm instanceof BackgroundListFragment2)) {
                FragmentActivity activity = ((BackgroundListFragment2) fm).getActivity();
                Bundle bundle = new Bundle();
                bundle.putString("come_from", "background");
                exitDialogHelper = ExitDialogHelper.getInstance();
                baseActivity = (BaseActivity) activity;
                exitDialogHelper.getClass();
                ExitDialogHelper.show(baseActivity, bundle);
                androidx.appcompat.app.AppCompatDialog alertDialog = this.owner.bottomSheet;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        }
    }
}
