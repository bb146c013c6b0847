/*
 * Reacts to one AdMob banner's load result. A loaded ad hides the loading placeholder, while a
 * failed load logs the error code under the "fm1" tag and hides the frame that holds the banner.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner load outcome: the loading view goes away when the banner loads; when it fails the whole
 * banner frame is hidden.
 */
public final class BannerAdListener extends AdListener {
    public final BannerAdHandler handler;
    public final LinearLayout loadingView;
    public final AdView adView;
    public final FrameLayout frameLayout;

    public BannerAdListener(BannerAdHandler handler, LinearLayout loadingView, AdView adView, FrameLayout frameLayout) {
        this.handler = handler;
        this.loadingView = loadingView;
        this.adView = adView;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAdLoaded() {
        // Only the placeholder is hidden; the frame and the ad view keep whatever visibility they
        // already had.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        LogcatLogger.warn("fm1", "Banner onAdFailedToLoad: " + loadAdError.getCode());
        // Hiding the frame with GONE drops the whole slot from the layout, so a failed banner
        // leaves no empty space.
        frameLayout.setVisibility(View.GONE);
    }
}
