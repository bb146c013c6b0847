/*
 * Holds a fixed array of locales for lookup by position. Equality, hash and text all come from the
 * array's contents in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

/** A LocaleListCompat's locales below API 24: the array itself; a position past it gives null. */
public final class LocaleListPlatformImpl implements LocaleListInterface {
    public final Locale[] locales;

    public LocaleListPlatformImpl(Locale[] locales) {
        // Cloned so that later changes to the caller's array do not reach this list.
        this.locales = locales.clone();
    }

    @Override
    public Locale get(int index) {
        // An out-of-range index such as -1 or locales.length gives null instead of throwing.
        return index >= 0 && index < locales.length ? locales[index] : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListPlatformImpl
                && Arrays.equals(locales, ((LocaleListPlatformImpl) other).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(locales);
    }

    @Override
    public String toString() {
        return Arrays.toString(locales);
    }
}
