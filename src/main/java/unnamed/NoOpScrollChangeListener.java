/*
 * NestedScrollView scroll listener with an empty callback, so scroll changes trigger no action.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class NoOpScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX,
                                     int oldScrollY) {
    }
}
