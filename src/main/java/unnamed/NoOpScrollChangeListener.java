package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll-change listener that ignores every callback it receives.
 */
public final class NoOpScrollChangeListener implements NestedScrollView.c {
    @Override
    public final void a(NestedScrollView nestedScrollView) {
    }
}
