package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A native ad loaded for the cache of NativeAdManager: it joins nativeAds and its index is queued
 * in recentlyUpdated as not shown yet.
 */
public class NativeAdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdManager manager;

    public NativeAdLoadedCallback(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        LogcatLogger.debug("cn1", " onNativeAdLoaded : ");
        manager.nativeAds.add(nativeAd);
        manager.recentlyUpdated.add(manager.nativeAds.size() - 1);
    }
}
