/*
 * Handles a tap on a watch-video button. With a network and a live activity it shows a rewarded ad
 * to owner, or asks for a retry when none is loaded. Otherwise it shows a no-connection snackbar
 * on the button. The activity comes from the PatternFragment when one is given, and from owner
 * otherwise.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

public final class ConnectivityClickListener implements View.OnClickListener {
    public final PatternFragment item;
    public final ImageView view;
    public RewardedAdHandler.InterstitialListener owner;

    public ConnectivityClickListener(PatternFragment item, ImageView view) {
        this.item = item;
        this.view = view;
        this.owner = item;
    }

    /** The watch-video button of another fragment's purchase sheet (sticker or background catalog). */
    public ConnectivityClickListener(RewardedAdHandler.InterstitialListener owner, ImageView view) {
        // item is null here, so owner must be a Fragment: onClick casts it to find the activity.
        this((PatternFragment) null, view);
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        Activity activity = item != null ? item.activity : ((Fragment) owner).getActivity();
        if (Logger2.isNetworkAvailable() && AppUtils.isContextAlive(activity)) {
            try {
                // Ad errors are printed, and the tap has no further effect.
                if (AdsManager.getInstance().isAdLoadedRewardedAd()) {
                    AdsManager.getInstance().showRewardedAd(owner, activity);
                } else {
                    AdsManager.getInstance().showRetryRewardedAd(owner);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (this.view != null && AppUtils.isContextAlive(activity)) {
            Snackbar.make(this.view, "No internet connection.", Snackbar.LENGTH_LONG).show();
        }

    }
}
