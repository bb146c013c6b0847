/*
 * Exposes the screen-reader-focusable flag as a Boolean accessibility view property, read and
 * written through the API 28 framework calls. shouldUpdate returns true only when the values
 * differ, treating null as false, so a change from null to false is skipped.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

public final class BooleanViewProperty extends ViewCompat.AccessibilityViewProperty {
    public BooleanViewProperty(final int n) {
        super(n, Boolean.class, 0, 28);
    }

    @Override
    public final Object frameworkGet(final View view) {
        return ViewCompat.Api28Impl.isScreenReaderFocusable(view);
    }

    @Override
    public final void frameworkSet(final View view, final Object o) {
        ViewCompat.Api28Impl.setScreenReaderFocusable(view, (Boolean)o);
    }

    @Override
    public final boolean shouldUpdate(final Object o, final Object o2) {
        return !ViewCompat.AccessibilityViewProperty.booleanNullToFalseEquals((Boolean)o, (Boolean)o2);
    }
}
