/*
 * Base for an activity's delegate. It declares abstract hooks for the lifecycle, content views,
 * menus, the toolbar and action modes, and holds static state that all delegates share.
 * isAutoStoreLocalesEnabled reads a manifest flag once and caches it. removeActivityDelegate
 * prunes the weakly held registry of live delegates under sActivityLock. Subclasses supply the
 * view and lifecycle behaviour, while the few non-abstract hooks here return fixed defaults.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppLocalesMetadataHolderService;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppDelegate {

    /**
     * Each method takes the locale manager as Object and casts it to LocaleManager. Passing any
     * other type throws ClassCastException.
     */
    public static final class ApiLocaleManager {
        public static LocaleList getApplicationLocales2(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }

        public static void setApplicationLocales2(Object localeManager, LocaleList localeList) {
            ((LocaleManager) localeManager).setApplicationLocales(localeList);
        }
    }

    /**
     * Parses a comma-separated list of language tags into a platform LocaleList.
     */
    public static final class LocaleListHelper {
        public static LocaleList forLanguageTags(String languageTags) {
            return LocaleList.forLanguageTags(languageTags);
        }
    }

    /**
     * Caches the manifest flag read by isAutoStoreLocalesEnabled. It stays null while no lookup
     * has found metadata, and is set to FALSE when the service cannot be found.
     */
    public static Boolean sAutoStoreLocales = null;
    public static boolean sAutoStoreChecked = false;
    public static LocaleListCompat sStoredLocales = null;
    public static LocaleListCompat sTempLocales = null;
    /**
     * The registry holds delegates through weak references, so an entry does not keep its delegate
     * alive. removeActivityDelegate drops collected entries, and access is guarded by
     * sActivityLock.
     */
    public static final ArraySet<WeakReference<AppDelegate>> sActiveDelegates = new ArraySet<>();
    public static final Object sActivityLock = new Object();
    public static final Object sAppLocalesLock = new Object();

    /**
     * Reads the "autoStoreLocales" boolean from the metadata of AppLocalesMetadataHolderService
     * and caches it in sAutoStoreLocales. If the service is found but has no metadata, the cache
     * stays null, the method returns false, and the lookup runs again on the next call. A missing
     * service caches FALSE for good.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                // Flags for the service lookup; GET_META_DATA asks PackageManager for the service's
                // metadata. Below API 24 a fixed value is used.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_META_DATA : PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_META_DATA;
                Bundle metaData = context.getPackageManager().getServiceInfo(new ComponentName(context, AppLocalesMetadataHolderService.class), flags).metaData;
                if (metaData != null) {
                    sAutoStoreLocales = Boolean.valueOf(metaData.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException unused) {
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        // The null check comes before unboxing, because the cache is still null when no metadata
        // was found.
        return sAutoStoreLocales != null && sAutoStoreLocales;
    }

    /**
     * A single pass removes both the given delegate and every entry whose referent has been
     * collected. With a null argument, only collected entries match, since a cleared reference
     * yields null.
     */
    public static void removeActivityDelegate(AppDelegate appDelegate) {
        synchronized (sActivityLock) {
            Iterator<WeakReference<AppDelegate>> it = sActiveDelegates.iterator();
            while (it.hasNext()) {
                AppDelegate delegate = it.next().get();
                if (delegate == appDelegate || delegate == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The default does nothing. Subclasses that track night mode override it.
     */
    public void setDefaultNightMode(int mode) {
    }

    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * By default the context is returned unchanged, with no wrapping.
     */
    public Context attachBaseContext(Context context) {
        return context;
    }

    public abstract <T extends View> T findViewById(int i);

    /**
     * The default has no delegate context and returns null.
     */
    public Context getDelegateContext() {
        return null;
    }

    public abstract ActionBarDrawerToggle.Delegate getDrawerToggleDelegate();

    /**
     * Returns -100, the same value that sDefaultNightMode starts with.
     */
    public int getLocalNightMode() {
        return -100;
    }

    public abstract MenuInflater getMenuInflater();

    public abstract ToolbarBase getSupportActionBar();

    public abstract void installViewFactory();

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onContentChanged();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onPostCreate();

    public abstract void onPostResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestFeature(int i);

    public abstract void setContentView(View view);

    public abstract void setContentViewWithLayout(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setSupportActionBar(Toolbar toolbar);

    public abstract void setTheme(int i);

    public abstract void setTitle(CharSequence charSequence);

    public abstract ActionMode startSupportActionMode(ActionMode.Callback callback);

    /**
     * These are process-wide defaults shared by all delegates: a default locale wrapper and a
     * night mode of -100.
     */
    public static ResourceKeys.Wrapper sDefaultLocales = new ResourceKeys.Wrapper(new ResourceKeys.Base());
    public static int sDefaultNightMode = -100;
}
