/*
 * Handles taps on a SampleImageListFragment's item list and debounces them with the fragment's
 * loadingBlocked flag. A tapped JsonListItem with isFree 0, for a user without the ad-free
 * purchase, shows ExitDialogHelper's dialog. Any other JsonListItem is stored as the fragment's
 * selectedTemplate and then opened at once or handed to the interstitial ad call. The other
 * ItemListener callbacks are left empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.veldavex.generator.core.session.SessionManager;
import com.veldavex.generator.ui.activity.MG_MainActivity;
import com.veldavex.generator.ui.fragment.home_feature.SampleImageListFragment;

public final class HomeItemClickListener implements ItemListener {
    public final SampleImageListFragment fragment;

    public HomeItemClickListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onItemClick(int position, Object item) {

        // Any tap while the flag is set is dropped. The flag is set before any other check, so
        // even a tap on a null or non-JsonListItem item blocks further taps.
        if (this.fragment.loadingBlocked) {
            return;
        }
        this.fragment.loadingBlocked = true;

        // Clearing the flag is left to the fragment's resetFlagRunnable, which is posted to run
        // 500 ms later. If the handler or the runnable is null, nothing queued here clears it.
        Handler handler = this.fragment.handler;
        if (handler != null) {
            Runnable resetRunnable = this.fragment.resetFlagRunnable;
            if (resetRunnable != null) {
                handler.postDelayed(resetRunnable, 500L);
            }
        }

        try {
            // Locked items for users without ad-free purchase show the purchase prompt;
            // otherwise the item becomes the selected template and is opened.
            if (item == null || !(item instanceof JsonListItem)) {
                return;
            }

            JsonListItem jsonListItem = (JsonListItem) item;
            int i = SampleImageListFragment.ZERO;
            String value = item.toString();

            if (jsonListItem.getIsFree() == 0 && !SessionManager.getInstance().isPurchasedAdFree()) {
                androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
                Bundle bundle = new Bundle();
                ExitDialogHelper.getInstance().show((BaseActivity) activity, bundle);
            } else {
                this.fragment.selectedTemplate = jsonListItem;
                if (this.fragment.activity != null) {
                    // The fragment's context must be an MG_MainActivity. Any other type throws
                    // ClassCastException, which the catch below only prints, so the tap has no
                    // further effect.
                    MG_MainActivity mainActivity = (MG_MainActivity) this.fragment.context;
                    boolean hasNoAds = SessionManager.getInstance().isPurchasedAdFree();
                    if (hasNoAds) {
                        mainActivity.openSelectedTemplate();
                    } else if (AppUtils.isContextAlive(mainActivity)) {
                        // Without the ad-free purchase, the template is not opened directly here.
                        // Only the interstitial call is made, and only while the activity is still
                        // alive.
                        AdsManager.getInstance().showInterstitialAd(mainActivity, mainActivity, 1, true);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(int itemPosition, Object item, boolean isFree) {

    }

    @Override
    public void onItemClick(int itemPosition, String template_id) {

    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }
}
