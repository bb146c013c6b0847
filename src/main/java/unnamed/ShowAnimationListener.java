package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands the loaded header animation to the rate dialog's header view.
 */
public final class ShowAnimationListener implements LottieListener<LottieComposition> {
    public final RateUsDialog dialog;

    public ShowAnimationListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition composition) {
        dialog.headerLottieView.setComposition(composition);
    }
}
