package unnamed;

import java.util.Locale;

/**
 * The list of locales behind a LocaleListCompat, by position. androidx.core keeps its own
 * package-private.
 */
public interface LocaleListInterface {
    Locale get(int index);
}
