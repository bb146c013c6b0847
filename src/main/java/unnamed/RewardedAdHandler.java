/*
 * Loads at most one rewarded ad at a time and reports each stage to listener. requestRewardedAd
 * starts a load, and the load callback stores the ad and attaches its full-screen callback. When
 * the ad is closed, the slot empties and reloads itself. isAdLoaded turns true only after
 * onAdLoaded, and every listener call is skipped while listener is null.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The one rewarded ad slot of AdsManager: loads an ad with the rewarded unit id and tells the
 * listener how the load and the show went. A failed load leaves rewardedAd null, so callers go on
 * as the code does when no ad loads.
 */
public final class RewardedAdHandler {
    public InterstitialListener listener;
    public RewardedAd rewardedAd;
    public RewardEarnedListener rewardListener;
    /** Set by a retry: the ad is shown as soon as it loads, or the retry progress is hidden. */
    public boolean directShowOnRetry = false;
    public boolean loading = false;

    public boolean isAdLoaded() {
        return rewardedAd != null;
    }

    public void requestRewardedAd() {
        AdsManager adsManager = AdsManager.getInstance();
        // The loading flag is what stops a second call, made while a load is still in flight, from
        // starting another load.
        if (adsManager.isPurchaseAdFree() || !adsManager.isAdsAllowed() || isAdLoaded() || loading) {
            return;
        }
        loading = true;
        RewardedAd.load(adsManager.context, adsManager.rewardedAdUnitId, adsManager.buildAdRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // loading is cleared first, so a later requestRewardedAd, such as the one after a
                // dismissal, is not dropped by the guard.
                loading = false;
                rewardedAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad cannot be reused, so the slot is emptied before the close is
                        // reported and a new load starts at once; a failed show empties it too but
                        // does not reload.
                        rewardedAd = null;
                        if (listener != null) {
                            listener.onRewardedAdClosed();
                        }
                        requestRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        rewardedAd = null;
                        if (listener != null) {
                            listener.onAdFailedToShow(adError, adError.getMessage());
                        }
                    }
                });
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                    // The retry flag is consumed once, so only the waiting retry shows this ad and
                    // a later ordinary load does not.
                    if (directShowOnRetry) {
                        directShowOnRetry = false;
                        listener.showRetryRewardedAd();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                rewardedAd = null;
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(loadAdError);
                    // A retry still waiting on this load gets the error message to hide its
                    // progress, and the flag is reset as on success.
                    if (directShowOnRetry) {
                        directShowOnRetry = false;
                        listener.hideRetryRewardedAdProgressDueToFailToLoad(loadAdError.getMessage());
                    }
                }
            }
        });
    }

    public interface InterstitialListener {
        void showRetryRewardedAdProgress();

        void hideRetryRewardedAdProgressDueToFailToLoad(String message);

        void showRetryRewardedAd();

        void onAdFailedToShow(AdError adError, String message);

        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError);

        void onRewarded(RewardItem rewardItem);

        void onRewardedAdClosed();
    }
}
