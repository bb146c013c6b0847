/*
 * Handles a session-token response. While the fragment is attached and the token is not empty, it
 * saves the session and reloads the catalog list without the progress indicator.
 */
package unnamed;

import com.android.volley.Response;
import com.veldavex.generator.core.session.SessionManager;

public class TokenResponseListener implements Response.Listener<SessionResponse> {
    public final CatalogFragment catalogFragment;
    public final int reloadAfterToken;

    public TokenResponseListener(CatalogFragment catalogFragment) {
        this.catalogFragment = catalogFragment;
        // Always 1, so each successful token response triggers the reload.
        this.reloadAfterToken = 1;
    }


    @Override
    public void onResponse(SessionResponse loginResponse) {

        if (AppUtils.isContextAlive(catalogFragment.activity) && catalogFragment.isAdded()) {
            String responseToken = loginResponse.getResponse() == null ? null : loginResponse.getResponse().getSessionToken();

            // A missing or empty token does nothing, and no retry follows.
            if (responseToken == null || responseToken.length() <= 0) {

            } else {

                SessionSaver.saveSession(loginResponse, SessionManager.getInstance());
                switch (reloadAfterToken) {
                    case 1:
                        catalogFragment.loadCatalogList(false);
                        break;
                }
            }
        }
    }

}
