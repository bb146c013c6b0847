package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The value read here is discarded.
        int unused = NativeAdManager.DEFAULT_TYPE;
        Analytics2.warn("cn1", "UnifiedNativeAdView onAdFailedToLoad():" + loadAdError.getCode());
        // Codes 0 to 3 get a named log line. Any other code only gets the warning above.
        switch (loadAdError.getCode()) {
            case 0:
                Analytics2.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INTERNAL_ERROR");
                break;
            case 1:
                Analytics2.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INVALID_REQUEST");
                break;
            case 2:
                Analytics2.log("cn1", "UnifiedNativeAdView onAdFailedToLoad : > ERROR_CODE_NETWORK_ERROR");
                break;
            case 3:
                Analytics2.log("cn1", " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_NO_FILL ");
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        int unused = NativeAdManager.DEFAULT_TYPE;
        Analytics2.log("cn1", "UnifiedNativeAdView onAdLoaded()");
        // The super call runs after the log line.
        super.onAdLoaded();
    }
}
