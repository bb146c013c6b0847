/*
 * Version-neutral wrapper around an ordered list of locales. forLocales uses a platform
 * LocaleList-backed implementation on API 24 and later and an array-backed one below, and get,
 * equals, hashCode and toString delegate to that wrapped list. forLanguageTags parses a
 * comma-separated tag string into locales first. The nested helpers group static calls by the API
 * level they need, and matchesLocale compares two locales by language, pseudo-locale status and
 * script.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import androidx.core.text.ICUCompat;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built once at class load; forLanguageTags returns this shared instance for null or empty
     * input instead of building a new list.
     */
    public static final LocaleListCompat EMPTY = forLocales(new Locale[0]);
    public final LocaleListInterface localeList;

    public static final class Api21Impl {
        /**
         * Android's two pseudo-locales; matchesLocale never pairs one of these with a different
         * locale of the same language.
         */
        public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }

        public static boolean matchesLocale(Locale locale, Locale otherLocale) {
            boolean firstIsPseudo;
            // Equal locales match at once, pseudo-locales included; locales with different
            // languages never match.
            if (locale.equals(otherLocale)) {
                return true;
            }
            if (!locale.getLanguage().equals(otherLocale.getLanguage())) {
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
            // From here on, the languages agree but the locales differ, so a pseudo-locale on
            // either side rules out a match.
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
                } else if (localeArr2[i2].equals(otherLocale)) {
                    secondIsPseudo = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (secondIsPseudo) {
                return false;
            }
            // If no script can be derived for the first locale, only its country is checked. An
            // empty country accepts any other country; otherwise the countries must be equal.
            // Because of this, the test is not symmetric.
            String script = ICUCompat.maximizeAndGetScript(locale);
            if (script.isEmpty()) {
                String country = locale.getCountry();
                if (!country.isEmpty() && !country.equals(otherLocale.getCountry())) {
                    return false;
                }
                return true;
            }
            // The second locale's script is derived only here, and both maximized scripts must be
            // equal.
            return script.equals(ICUCompat.maximizeAndGetScript(otherLocale));
        }
    }

    public static final class Api24Impl {
        public static LocaleList newLocaleList(Locale... locales) {
            return new LocaleList(locales);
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

    public static LocaleListCompat forLocales(Locale... locales) {
        return Build.VERSION.SDK_INT >= 24 ? new LocaleListCompat(new Api24LocaleListImpl(Api24Impl.newLocaleList(locales))) : new LocaleListCompat(new LocaleListPlatformImpl(locales));
    }

    public static LocaleListCompat forLanguageTags(String languageTags) {
        if (languageTags == null || languageTags.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty fields, so "en," yields two entries, the second built
        // from an empty tag.
        String[] split = languageTags.split(",", -1);
        int length = split.length;
        Locale[] locales = new Locale[length];
        for (int i = 0; i < length; i++) {
            locales[i] = Api21Impl.forLanguageTag(split[i]);
        }
        return forLocales(locales);
    }

    public final Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public final boolean equals(Object other) {
        // Two wrappers are equal only when their wrapped lists are equal, so equality follows the
        // wrapped implementation's rules.
        return (other instanceof LocaleListCompat) && this.localeList.equals(((LocaleListCompat) other).localeList);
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
