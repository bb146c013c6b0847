/*
 * Exposes Theme.rebase as a static call on the given theme.
 */
package unnamed;

import android.content.res.Resources;

public final class ThemeUtils {

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
