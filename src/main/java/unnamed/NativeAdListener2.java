/*
 * Reacts to native ad load results. Every failure is logged with its error code, and the four
 * standard codes also get a named reason. After that, the ad's card and frame are passed to
 * NativeAdManager.hideNativeParentView when no advertisements are loaded. A successful load is
 * only logged before the base listener runs.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener2 extends AdListener {
    public final NativeAdManager owner;
    public final boolean hasRetried;
    public final FrameLayout layout;
    public final View view;

    public NativeAdListener2(NativeAdManager admobNativeAdManager, FrameLayout frameLayout, CardView cardView) {
        this.owner = admobNativeAdManager;
        this.hasRetried = false;
        this.layout = frameLayout;
        this.view = cardView;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String message;
        String str;
        int i = NativeAdManager.DEFAULT_TYPE;
        // The raw code is logged first, so a code outside the switch below is still recorded.
        StringBuilder builder = SessionSaver.createBuilder("UnifiedNativeAdView onAdFailedToLoad():");
        builder.append(loadAdError.getCode());
        message = builder.toString();
        LogcatLogger.warn("cn1", message);
        {
            int code = loadAdError.getCode();
            // Only codes 0 to 3 get a descriptive second log line; any other code adds nothing
            // here.
            switch (code) {
                case AdRequest.ERROR_CODE_INVALID_REQUEST /*1*/:
                    str = "cn1";
                    message = " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INVALID_REQUEST";
                    LogcatLogger.info(str, message);
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR /*2*/:
                    str = "cn1";
                    message = "UnifiedNativeAdView onAdFailedToLoad : > ERROR_CODE_NETWORK_ERROR";
                    LogcatLogger.info(str, message);
                    break;
                case AdRequest.ERROR_CODE_NO_FILL /*3*/:
                    str = "cn1";
                    message = " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_NO_FILL ";
                    LogcatLogger.info(str, message);
                    break;
                case AdRequest.ERROR_CODE_INTERNAL_ERROR /*0*/:
                    str = "cn1";
                    message = " UnifiedNativeAdView  onAdFailedToLoad : > ERROR_CODE_INTERNAL_ERROR";
                    LogcatLogger.info(str, message);
                    break;
            }
        }
        // hasRetried is set false at construction, so the views are handed to the hide helper
        // exactly when AdsManager has no advertise list or an empty one. Otherwise, nothing
        // further happens.
        if (!this.hasRetried && (AdsManager.getInstance().getAdvertises() == null || AdsManager.getInstance().getAdvertises().size() == 0)) {
            NativeAdManager.hideNativeParentView(this.view, this.layout);
            return;
        }

    }

    @Override
    public final void onAdLoaded() {
        int i = NativeAdManager.DEFAULT_TYPE;
        LogcatLogger.info("cn1", "UnifiedNativeAdView onAdLoaded()");
        super.onAdLoaded();
    }
}
