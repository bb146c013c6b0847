package unnamed;

import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Outcome of a native request made for a frame. When it fails and the frame shows nothing, the
 * frame and its card are hidden; otherwise whatever refreshAd put there stays.
 */
public final class NativeAdRequestListener extends AdListener {
    public final NativeAdManager manager;
    public final FrameLayout frameLayout;
    public final CardView cardView;

    public NativeAdRequestListener(NativeAdManager manager, FrameLayout frameLayout, CardView cardView) {
        this.manager = manager;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Analytics2.warn("cn1", "requestNewNativeAd onAdFailedToLoad(): " + loadAdError.getCode());
        if (frameLayout != null && frameLayout.getChildCount() == 0) {
            NativeAdManager.hideNativeParentView(cardView, frameLayout);
        }
    }
}
