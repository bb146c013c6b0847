package unnamed;

import android.os.Build;
import android.os.LocaleList;

import androidx.core.text.ICUCompat;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Shared instance holding zero locales. forLanguageTags returns it for null or empty input, so
     * those callers all get this same object.
     */
    public static final LocaleListCompat EMPTY = forLocales(new Locale[0]);
    public final LocaleListInterface localeList;

    public static final class Api21Impl {
        /**
         * Pseudo-locales. Neither matches any other locale by language alone, only by exact
         * equality.
         */
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String str) {
            return Locale.forLanguageTag(str);
        }

        /**
         * Equal locales always match, and different languages never do. Otherwise, with the first
         * locale scriptless, its country must agree unless it has none; with a script, the scripts
         * must be equal. Example: "en-US" against "en-GB" fails when "en-US" reports no script.
         */
        public static boolean matchesLocale(Locale locale, Locale locale2) {
            boolean firstIsPseudo;
            if (locale.equals(locale2)) {
                return true;
            }
            if (!locale.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            Locale[] localeArr = PSEUDO_LOCALES;
            int length = localeArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    firstIsPseudo = false;
                    break;
                } else if (localeArr[i].equals(locale)) {
                    firstIsPseudo = true;
                    break;
                } else {
                    i++;
                }
            }
            // A pseudo-locale on either side ends the match here, since the exact-equality case
            // already returned.
            if (firstIsPseudo) {
                return false;
            }
            boolean secondIsPseudo = false;
            Locale[] localeArr2 = PSEUDO_LOCALES;
            int length2 = localeArr2.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                } else if (localeArr2[i2].equals(locale2)) {
                    secondIsPseudo = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (secondIsPseudo) {
                return false;
            }
            String script = ICUCompat.maximizeAndGetScript(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                if (!country.isEmpty() && !country.equals(locale2.getCountry())) {
                    return false;
                }
                return true;
            }
            return script.equals(ICUCompat.maximizeAndGetScript(locale2));
        }
    }

    public static final class Api24Impl {
        public static LocaleList newLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.localeList = localeListInterface;
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        // From API 24 this wraps a platform LocaleList; on older versions LocaleListPlatformImpl
        // holds the array.
        return Build.VERSION.SDK_INT >= 24 ? new LocaleListCompat(new Api24LocaleListImpl(Api24Impl.newLocaleList(localeArr))) : new LocaleListCompat(new LocaleListPlatformImpl(localeArr));
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // Limit -1 keeps trailing empty fields: "en,fr," gives three tags, the last empty. Tags
        // are not trimmed, so " fr" is parsed with its space.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = Api21Impl.forLanguageTag(split[i]);
        }
        return forLocales(localeArr);
    }

    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash delegate to the wrapped implementation, so they agree with each other.
        return (obj instanceof LocaleListCompat) && this.localeList.equals(((LocaleListCompat) obj).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
