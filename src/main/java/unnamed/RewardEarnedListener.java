package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Wrapper class for handling reward earned events.
 *
 * <p>Implements {@link OnUserEarnedRewardListener} to forward reward callbacks.</p>
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final RewardedAdHandler handler;

    /**
     * Constructs a listener for a specific {@link RewardedAdHandler}.
     *
     * @param handler RewardedAdHandler instance.
     */
    public RewardEarnedListener(RewardedAdHandler handler) {
        this.handler = handler;
    }

    /**
     * Called when the user earns a reward from the ad.
     *
     * @param rewardItem The reward earned.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The callback is read from the handler when the reward arrives, not when this listener is
        // built, so a callback assigned later is still used. Without one, the reward is only
        // logged.
        if (handler.listener != null) {
            handler.listener.onRewarded(rewardItem);
        } else {
            LogcatLogger.logWarning("gn1", "onRewarded: onUserEarnedRewardCallback=NULL");
        }
    }
}
