/*
 * Ad listener that only logs, under the tag cn1. A load failure is logged as a warning with its
 * error code and, for codes 0 through 3, logged again with a named error constant; other codes get
 * only the warning. A successful load is logged and then passed on to the base AdListener.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int unused = NativeAdManager.DEFAULT_TYPE;
        LogcatLogger.warn("cn1", "UnifiedNativeAdView onAdFailedToLoad():" + loadAdError.getCode());
        switch (loadAdError.getCode()) {
            case 0:
                LogcatLogger.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INTERNAL_ERROR");
                break;
            case 1:
                LogcatLogger.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INVALID_REQUEST");
                break;
            case 2:
                LogcatLogger.log("cn1", "UnifiedNativeAdView onAdFailedToLoad : > ERROR_CODE_NETWORK_ERROR");
                break;
            case 3:
                LogcatLogger.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_NO_FILL ");
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        int unused = NativeAdManager.DEFAULT_TYPE;
        LogcatLogger.log("cn1", "UnifiedNativeAdView onAdLoaded()");
        super.onAdLoaded();
    }
}
