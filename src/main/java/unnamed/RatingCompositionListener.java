package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * Plays the rate dialog's star animation once its composition is loaded.
 */
public final class RatingCompositionListener implements LottieOnCompositionLoadedListener {
    public final RateUsDialog dialog;

    public RatingCompositionListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        dialog.ratingLottieView.playAnimation();
    }
}
