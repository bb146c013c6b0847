/*
 * An AnimationCallbacks implementation whose callbacks do nothing. Subclasses can override just
 * the ones they need.
 */
package unnamed;

import android.view.View;

public class NoOpViewCallback implements AnimationCallbacks {
    @Override
    public void onViewReady(View view) {
    }

    @Override
    public void onCancel() {
    }
}
