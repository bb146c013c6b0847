package unnamed;

import com.android.volley.Response;
import com.veldavex.generator.core.session.SessionManager;

public final class SessionRefreshListener implements Response.Listener<SessionResponse> {

    /**
     * Final and always 1, so a saved session always triggers a reload.
     */
    public final int saveResponse = 1;
    // provide a reference to the ui to access it
    public final ThemeCatalogFragment fragment;

    public SessionRefreshListener(ThemeCatalogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onResponse(SessionResponse response) {
        // Only a non-empty token is saved. Otherwise nothing happens and no error view is shown.
        // The reload passes FALSE, so no progress indicator appears.
        if (AppUtils.isContextAlive(fragment.activity) && fragment.isAdded()) {
            String sessionToken = response.getResponse() == null ? null : response.getResponse().getSessionToken();

            if (sessionToken != null && sessionToken.length() > 0) {
                // save the new session
                SessionSaver.saveSession(response, SessionManager.getInstance());

                // reload the categories once the session is available
                if (this.saveResponse == 1) {
                    fragment.loadCategories(Boolean.FALSE);
                }
            }
        }
    }

}
