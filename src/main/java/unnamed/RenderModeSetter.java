package unnamed;

import com.airbnb.lottie.RenderMode;

/**
 * Switches the dialog's animation view to the RenderMode.SOFTWARE render mode.
 */
public final class RenderModeSetter implements ActionCallback {
    public final RateUsDialog dialog;

    public RenderModeSetter(RateUsDialog rateUsDialog) {
        this.dialog = rateUsDialog;
    }

    @Override
    public final void onAction() {
        this.dialog.animationView.setRenderMode(RenderMode.SOFTWARE);
    }
}
