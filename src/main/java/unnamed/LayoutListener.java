/*
 * One-shot global-layout callback for a maskable frame layout. It waits until the layout has a
 * non-zero width and height, unregisters itself, and then builds finalMask from maskSource with
 * createMask. Earlier layout passes leave it registered and change nothing.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ObCShapeMaskableFrameLayout layout;
    public final ViewTreeObserver observer;

    public LayoutListener(ObCShapeMaskableFrameLayout layout, ViewTreeObserver observer) {
        this.layout = layout;
        this.observer = observer;
    }

    @Override
    public final void onGlobalLayout() {
        // Build the mask only once the layout has a real size
        if (this.layout.getWidth() > 0 && this.layout.getHeight() > 0) {
            ViewTreeObserver viewTreeObserver = this.observer;
            // A ViewTreeObserver can become dead, and removing a listener from a dead one throws,
            // so the view's current observer is used instead.
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = this.layout.getViewTreeObserver();
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            } else {
                int defaultMode = ObCShapeMaskableFrameLayout.DEFAULT_MODE;
            }
            ObCShapeMaskableFrameLayout maskLayout = this.layout;
            // Runs after unregistering, so the mask is built once per registration.
            maskLayout.finalMask = maskLayout.createMask(maskLayout.maskSource);
        }
    }
}
