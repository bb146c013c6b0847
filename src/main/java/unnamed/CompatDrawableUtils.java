/*
 * Drawable helpers that call platform methods directly on API 23 and later and use fallbacks on
 * older releases. On older releases, clearing a color filter also walks into drawables held by
 * inset drawables, DrawableProvider wrappers and DrawableContainer states, one branch per level.
 * Layout direction is read and written through reflection, and the lookups are cached in the
 * static fields. wrapDrawable puts a TintedDrawable around drawables that are not
 * TintAwareDrawable, and unwrapDrawable peels one DrawableProvider layer back off. The nested
 * classes are thin static forwards to Drawable methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;

import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CompatDrawableUtils {

    /**
     * The reflection cache is shared by all callers and is not synchronized. Each Checked flag is
     * set after the first lookup attempt whether or not the method was found, so a missing method
     * is looked up only once.
     */
    public static Method setLayoutDirectionMethod;
    public static boolean setLayoutDirectionChecked;
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionChecked;

    /**
     * On API 23 and later only the given drawable is cleared. On older releases the drawable is
     * cleared first, and then only the first matching wrapper type is followed: an inset
     * drawable's inner drawable, a provider's drawable, or each non-null child of a container.
     */
    public static void clearColorFilterRecursive(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.clearColorFilter();
        } else {
            drawable.clearColorFilter();
            if (drawable instanceof InsetDrawable) {
                clearColorFilterRecursive(
                        DrawableBaseImpl.getInsetDrawable((InsetDrawable) drawable));
            } else if (drawable instanceof DrawableProvider) {
                DrawableProvider provider = (DrawableProvider) drawable;
                clearColorFilterRecursive(provider.getDrawable());
            } else if (drawable instanceof DrawableContainer) {
                // getConstantState can return null. In that case the container's children are left
                // untouched.
                final DrawableContainer.DrawableContainerState containerState =
                        (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
                if (containerState != null) {
                    for (int i = 0, count = containerState.getChildCount(); i < count; i++) {
                        final Drawable child =
                                DrawableBaseImpl.getChildDrawable(containerState, i);
                        if (child != null) {
                            clearColorFilterRecursive(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * On older releases this returns 0 whenever the reflective getter is missing or its call
     * throws.
     */
    public static int getLayoutDirectionCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return LayoutDirectionImpl.getLayoutDirection(drawable);
        } else {
            if (!getLayoutDirectionChecked) {
                try {
                    getLayoutDirectionMethod =
                            Drawable.class.getDeclaredMethod("getLayoutDirection");
                    getLayoutDirectionMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {

                }
                getLayoutDirectionChecked = true;
            }
            if (getLayoutDirectionMethod != null) {
                try {
                    return (int) getLayoutDirectionMethod.invoke(drawable);
                } catch (Exception e) {
                    // The method is dropped while the checked flag stays true. After one failed
                    // call, every later call skips reflection and returns 0.
                    getLayoutDirectionMethod = null;
                }
            }
            return 0;
        }
    }

    /**
     * On API 23 and later the platform's boolean result is passed back. On the reflective path,
     * true only means the call did not throw, because the invoked method's return value is
     * ignored.
     */
    public static boolean setLayoutDirectionCompat(Drawable drawable, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 23) {
            return LayoutDirectionImpl.setLayoutDirection(drawable, layoutDirection);
        } else {
            if (!setLayoutDirectionChecked) {
                try {
                    setLayoutDirectionMethod =
                            Drawable.class.getDeclaredMethod("setLayoutDirection", int.class);
                    setLayoutDirectionMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    // Failed to retrieve the setLayoutDirection method
                }
                setLayoutDirectionChecked = true;
            }
            if (setLayoutDirectionMethod != null) {
                try {
                    setLayoutDirectionMethod.invoke(drawable, layoutDirection);
                    return true;
                } catch (Exception e) {
                    // Same one-way fallback as the getter: once a call fails, every later call
                    // returns false without trying reflection.
                    setLayoutDirectionMethod = null;
                }
            }
            return false;
        }
    }

    public static void setTintCompat(Drawable drawable, int tint) {
        TintImpl.setTint(drawable, tint);
    }

    public static void setTintListCompat(Drawable drawable, ColorStateList tint) {
        TintImpl.setTintList(drawable, tint);
    }

    public static void setTintModeCompat(Drawable drawable, PorterDuff.Mode tintMode) {
        TintImpl.setTintMode(drawable, tintMode);
    }

    /**
     * Removes at most one DrawableProvider layer. The cast to T is unchecked, so a wrong type
     * argument fails later with ClassCastException where the result is used, not here.
     */
    public static <T extends Drawable> T unwrapDrawable(Drawable drawable) {
        if (drawable instanceof DrawableProvider) return (T) ((DrawableProvider) drawable).getDrawable();
        return (T) drawable;
    }

    /**
     * On older releases a drawable that is already TintAwareDrawable comes back as it is, so
     * repeated calls do not stack TintedDrawable wrappers.
     */
    public static Drawable wrapDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        } else {
            if (!(drawable instanceof TintAwareDrawable)) {
                return new TintedDrawable(drawable);
            }
            return drawable;
        }
    }

    /**
     * Direct forwards to Drawable methods, used by the recursive color filter clearing to reach
     * inner and child drawables.
     */
    public static final class DrawableBaseImpl {

        public static boolean isAutoMirrored(Drawable drawable) {
            return drawable.isAutoMirrored();
        }

        public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
            drawable.setAutoMirrored(mirrored);
        }

        public static int getAlpha(Drawable drawable) {
            return drawable.getAlpha();
        }

        public static Drawable getChildDrawable(
                DrawableContainer.DrawableContainerState ds,
                int index) {
            return ds.getChild(index);
        }

        public static Drawable getInsetDrawable(
                InsetDrawable drawable) {
            return drawable.getDrawable();
        }

    }

    /**
     * Forwards to the Drawable theme, hotspot and tint methods. The outer tint helpers always call
     * these, whatever the API level.
     */
    public static final class TintImpl {

        public static void inflateDrawable(
                Drawable drawable,
                Resources resources,
                XmlPullParser parser,
                AttributeSet attrs,
                Resources.Theme theme)
                throws IOException, XmlPullParserException {
            drawable.inflate(resources, parser, attrs, theme);
        }

        public static void applyTheme(Drawable drawable, Resources.Theme theme) {
            drawable.applyTheme(theme);
        }

        public static boolean canApplyTheme(Drawable drawable) {
            return drawable.canApplyTheme();
        }

        public static ColorFilter getColorFilter(Drawable drawable) {
            return drawable.getColorFilter();
        }

        public static void setHotspot(Drawable drawable, float x, float y) {
            drawable.setHotspot(x, y);
        }

        public static void setHotspotBounds(Drawable drawable, int left, int top, int right,
                                            int bottom) {
            drawable.setHotspotBounds(left, top, right, bottom);
        }

        public static void setTint(Drawable drawable, int tintColor) {
            drawable.setTint(tintColor);
        }

        public static void setTintList(Drawable drawable, ColorStateList tint) {
            drawable.setTintList(tint);
        }

        public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
            drawable.setTintMode(tintMode);
        }

    }

    /**
     * The API 23 branch of the layout direction helpers, returning the platform's own results.
     */
    public static final class LayoutDirectionImpl {

        public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
            return drawable.setLayoutDirection(layoutDirection);
        }

        public static int getLayoutDirection(Drawable drawable) {
            return drawable.getLayoutDirection();
        }

    }

}
