/*
 * Keeps a ProgressBar for a PlayerManager2.OverlayCallback; the shown code only stores it.
 */
package unnamed;

import android.widget.ProgressBar;

public final class ProgressBarListener implements PlayerManager2.OverlayCallback {
    public final ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
