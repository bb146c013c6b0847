package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands the loaded star animation to the rate dialog's rating view.
 */
public final class HopeImageClickListener implements LottieListener<LottieComposition> {
    public final RateUsDialog dialog;

    public HopeImageClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(LottieComposition composition) {
        dialog.ratingLottieView.setComposition(composition);
    }
}
