/*
 * Loads a drawable by id, first through getThemedDrawable, and otherwise through ResourcesCompat
 * with the given theme or the resource context's own theme. A NoClassDefFoundError turns
 * useThemedInflation off for every later call, so the themed path is tried only until it fails
 * that way. An IllegalStateException is rethrown when both contexts share a package name, and
 * otherwise answered with ContextCompat.getDrawable. A Resources.NotFoundException falls through
 * to ResourcesCompat.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;

public final class ResourcesDrawableHelper {
    public static volatile boolean useThemedInflation = true;

    public static Drawable getDrawableCompat(Context context, Context resourceContext, int i, Resources.Theme theme) {
        Resources.Theme resolvedTheme;
        try {
            if (useThemedInflation) {
                return getThemedDrawable(resourceContext, i, theme);
            }
        } catch (NoClassDefFoundError e) {
            useThemedInflation = false;
        } catch (IllegalStateException e) {
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, i);
        } catch (Resources.NotFoundException e) {
        }
        // Fall back to resolving the drawable straight from the resources.
        if (theme == null) {
            resolvedTheme = resourceContext.getTheme();
        } else {
            resolvedTheme = theme;
        }
        Resources resources = resourceContext.getResources();
        return ResourcesCompat.getDrawable(resources, i, resolvedTheme);
    }

    public static Drawable getThemedDrawable(Context themeContext, int i, Resources.Theme theme) {
        if (theme != null) {
            // The wrapper adopts the theme's own resource configuration, so the drawable resolves
            // against that theme's settings.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(themeContext, theme);
            wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            themeContext = wrapper;
        }
        return LogcatLogger.getDrawable(themeContext, i);
    }
}
