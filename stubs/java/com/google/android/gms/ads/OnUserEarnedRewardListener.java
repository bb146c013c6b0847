/*
 * Stand-in for the Google Mobile Ads SDK class of this name (play-services-ads 19.0.1, the version
 * served, lacks it): a plain stand-in, no ad ever fills.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
