package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Plays the rate dialog's header animation once its composition is loaded.
 */
public final class HeaderCompositionListener implements LottieOnCompositionLoadedListener {
    public final RateUsDialog dialog;

    public HeaderCompositionListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        dialog.headerLottieView.playAnimation();
    }
}
