/*
 * Wraps a platform LocaleList so that callers read locales through LocaleListInterface; get,
 * equals, hashCode and toString each pass straight to the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/** A LocaleListCompat's locales from API 24: the platform LocaleList. */
public final class Api24LocaleListImpl implements LocaleListInterface {
    public final LocaleList localeList;

    public Api24LocaleListImpl(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another wrapper of this type whose lists are equal, so it agrees with
        // hashCode, which is taken from the same list.
        return other instanceof Api24LocaleListImpl
                && localeList.equals(((Api24LocaleListImpl) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
