package unnamed;

import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A native ad loaded for a waiting frame: it is cached like any other, then shown in that frame
 * at once (so it leaves the not-shown queue).
 */
public final class NativeAdLoadedListener extends NativeAdLoadedCallback {
    public final FrameLayout frameLayout;
    public final CardView cardView;

    public NativeAdLoadedListener(NativeAdManager manager, FrameLayout frameLayout, CardView cardView) {
        super(manager);
        this.frameLayout = frameLayout;
        this.cardView = cardView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        super.onNativeAdLoaded(nativeAd);
        manager.recentlyUpdated.remove(Integer.valueOf(manager.nativeAds.size() - 1));
        manager.displayLiveNative(frameLayout, cardView, nativeAd, 2, false);
    }
}
