package unnamed;

import com.android.volley.Response;
import com.veldavex.generator.core.session.SessionManager;

/**
 * Saves a fetched session token and then reloads the owner's catalogs without the progress text.
 * retry is always 1, so that reload always happens.
 */
public final class SessionResponseListener implements Response.Listener<SessionResponse> {

    public final PatternFragment owner;

    public final int retry;

    public SessionResponseListener(final PatternFragment owner) {
        this.owner = owner;
        retry = 1;
    }

    @Override
    public final void onResponse(final SessionResponse response) {

        // Nothing is saved or reloaded once the owner has left its activity.
        if (!AppUtils.isContextAlive(owner.activity) || !owner.isAdded()) {
            return;
        }

        String sessionToken = response.getResponse().getSessionToken();
        // An empty token is ignored, so no reload loop starts from it.
        if (sessionToken != null && sessionToken.length() > 0) {
            SessionSaver.saveSession(response, SessionManager.getInstance());

            if (retry == 1) {
                owner.loadPatterns(false);
            }
        }
    }
}
