/*
 * Hides a player control overlay when run: mode 0 treats the held FrameLayout as a
 * PlayerControlView and any other mode as a StyledPlayerControlView.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class PlayerControlsRunnable implements Runnable {
    public final int mode;
    public final FrameLayout container;

    public PlayerControlsRunnable(FrameLayout layout, int mode) {
        this.mode = mode;
        this.container = layout;
    }

    @Override
    public final void run() {
        // Each cast must match the container's real type, or run() throws ClassCastException.
        switch (mode) {
            case 0:
                ((PlayerControlView) container).hide();
                break;
            default:
                ((StyledPlayerControlView) container).hide();
                break;
        }
    }
}
