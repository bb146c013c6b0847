/*
 * Handles the buttons of the About-us cache dialog using its AboutUsFragment host. The neutral
 * button (-3) only dismisses the dialog. The negative (-2) and positive (-1) buttons both clear
 * the Volley request queue's cache and store is_cache_cleared as true; they differ only in the
 * value written for is_api_caching_enabled. These steps run only while the host activity is alive.
 */
package unnamed;

import android.content.DialogInterface;

import com.veldavex.generator.core.session.SessionManager;

public final class CacheClearDialogListener implements DialogClickListener {
    public final AboutUsFragment host;

    public CacheClearDialogListener(AboutUsFragment aboutUsFragment) {
        this.host = aboutUsFragment;
    }

    // -2 clears the cache and keeps API caching on, -1 clears it and turns API caching off
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // -3 is DialogInterface.BUTTON_NEUTRAL. It returns at once and touches neither the
            // cache nor the preferences; a null dialog is simply not dismissed.
            case -3:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                return;
            case -2:
                // If the host activity is not alive, nothing is cleared or stored; the else branch
                // only reads the fragment's TAG.
                if (AppUtils.isContextAlive(this.host.activity)) {
                    RequestQueueHolder.getInstance(this.host.activity.getApplicationContext()).getRequestQueue().getCache().clear();
                    SessionManager cacheSession = SessionManager.getInstance();
                    cacheSession.preferencesEditor.putBoolean("is_cache_cleared", true);
                    // is_cache_cleared is committed before the caching flag is written and
                    // committed separately.
                    cacheSession.preferencesEditor.commit();
                    SessionManager cachingSession = SessionManager.getInstance();
                    cachingSession.preferencesEditor.putBoolean("is_api_caching_enabled", true);
                    cachingSession.preferencesEditor.commit();
                } else {
                    String TAG = AboutUsFragment.TAG;
                }
                break;
            // Same steps as -2 except that API caching is stored as false. Any other button value
            // matches no case and does nothing.
            case -1:
                if (AppUtils.isContextAlive(this.host.activity)) {
                    RequestQueueHolder.getInstance(this.host.activity.getApplicationContext()).getRequestQueue().getCache().clear();
                    SessionManager cacheSession = SessionManager.getInstance();
                    cacheSession.preferencesEditor.putBoolean("is_cache_cleared", true);
                    cacheSession.preferencesEditor.commit();
                    SessionManager cachingSession = SessionManager.getInstance();
                    cachingSession.preferencesEditor.putBoolean("is_api_caching_enabled", false);
                    cachingSession.preferencesEditor.commit();
                } else {
                    String TAG = AboutUsFragment.TAG;
                }
        }
    }
}
