package unnamed;

import com.android.volley.Response;
import com.veldavex.generator.core.session.SessionManager;

/**
 * Passes a successful session reply back to the fragment. mode is always 1, so every stored token
 * triggers a quiet catalog reload, while an empty token is ignored.
 */
public final class SessionResponseListener implements Response.Listener<SessionResponse> {
    public final BackgroundFragment fragment;
    public final int mode;

    public SessionResponseListener(BackgroundFragment pf) {
        fragment = pf;
        mode = 1;
    }

    @Override
    public final void onResponse(SessionResponse response) {
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            String sesstionToken = response.getResponse().getSessionToken();
            if (sesstionToken != null && sesstionToken.length() > 0) {
                SessionSaver.saveSession(response, SessionManager.getInstance());
                if (this.mode == 1) {
                    fragment.loadCatalog(Boolean.FALSE);
                }
            }
        }
    }
}
