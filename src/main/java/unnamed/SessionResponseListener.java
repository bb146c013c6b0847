/*
 * Handles a session-token response for one of two owners: a PatternFragment from the first
 * constructor or a BackgroundFragment from the second. When the response holds a non-empty token,
 * the token is saved through SessionSaver and the owner reloads its catalogs with false; a
 * detached owner or an empty token leads to no action.
 */
package unnamed;

import com.android.volley.Response;
import com.veldavex.generator.core.session.SessionManager;

public final class SessionResponseListener implements Response.Listener<SessionResponse> {

    public final PatternFragment owner;

    public final int retry;

    /**
     * The PatternFragment path sets retry to 1 and mode to 0, so a saved token always triggers
     * loadPatterns(false).
     */
    public SessionResponseListener(final PatternFragment owner) {
        this.owner = owner;
        retry = 1;
        fragment = null;
        mode = 0;
    }

    @Override
    public final void onResponse(final SessionResponse response) {
        // A non-null fragment means the second constructor was used and owner is null, so the
        // BackgroundFragment path must run instead.
        if (fragment != null) {
            onBackgroundResponse(response);
            return;
        }

        if (!AppUtils.isContextAlive(owner.activity) || !owner.isAdded()) {
            return;
        }

        String sessionToken = response.getResponse() == null ? null : response.getResponse().getSessionToken();
        if (sessionToken != null && sessionToken.length() > 0) {
            SessionSaver.saveSession(response, SessionManager.getInstance());

            if (retry == 1) {
                owner.loadPatterns(false);
            }
        }
    }

    public final BackgroundFragment fragment;
    public final int mode;

    /**
     * The BackgroundFragment path sets mode to 1, which onBackgroundResponse needs before it calls
     * loadCatalog.
     */
    public SessionResponseListener(BackgroundFragment pf) {
        fragment = pf;
        mode = 1;
        owner = null;
        retry = 0;
    }

    public final void onBackgroundResponse(SessionResponse response) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            String sesstionToken = response.getResponse() == null ? null : response.getResponse().getSessionToken();
            if (sesstionToken != null && sesstionToken.length() > 0) {
                SessionSaver.saveSession(response, SessionManager.getInstance());
                if (this.mode == 1) {
                    fragment.loadCatalog(Boolean.FALSE);
                }
            }
        }
    }
}
