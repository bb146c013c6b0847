package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.veldavex.generator.core.session.SessionManager;

/**
 * Handles failed shape-list requests. Errors are dropped entirely once the activity is gone or the
 * fragment is detached.
 */
public final class ShapeListErrorListener implements Response.ErrorListener {
    public final ShapeListFragment fragment;
    public final Integer callbackId;
    public final boolean isRefresh;

    public ShapeListErrorListener(ShapeListFragment fragment, Integer callbackId, boolean isRefresh) {
        this.fragment = fragment;
        this.callbackId = callbackId;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (ActivityUtils.isActivityAlive(fragment.activity)) {
            if (fragment.isAdded()) {
                if (volleyError instanceof ApiError) {
                    ApiError apiError = (ApiError) volleyError;
                    boolean trouble = true;
                    int initialPage = ShapeListFragment.INITIAL_PAGE;
                    apiError.getCode();
                    // 400 asks for a guest session with the same page and refresh flag, once until
                    // a page response arrives. 401 carries a session token in errCause, which is
                    // stored before the page is loaded again.
                    switch (apiError.getCode()) {
                        case 400:
                            if (!fragment.isBadRequestRetried) {
                                fragment.isBadRequestRetried = true;
                                fragment.fetchGuestSession(callbackId, isRefresh);
                            }
                            break;
                        case 401:
                            String errCause = apiError.getErrCause();
                            // A 401 with an empty cause shows the message and ends the page load
                            // below.
                            if (errCause != null && !errCause.isEmpty()) {
                                // The token goes to SessionManager only while sessionStore is set.
                                // The title is set in either case.
                                if (fragment.sessionStore != null) {
                                    SessionManager.getInstance().setSessionToken(errCause);
                                }
                                EditorState.getInstance().title = errCause;
                                fragment.loadContentPage(isRefresh, callbackId);
                                trouble = false;
                            }
                            break;
                    }
                    // 400, a 401 without a token and every unlisted code reach this block. They
                    // show the server message for LENGTH_SHORT (-1) and close the page load with
                    // true.
                    if (trouble) {
                        apiError.getMessage();
                        String message = volleyError.getMessage();
                        if (fragment.listView != null && ActivityUtils.isActivityAlive(fragment.activity)) {
                            Snackbar.make(fragment.listView, message, -1).show();
                        }
                        ShapeListFragment.onPageLoaded(fragment, callbackId, true);
                        return;
                    }
                    return;
                }
                // Errors that are not ApiError all show the no-internet message, whatever their
                // cause.
                Activity activity = fragment.activity;
                com.talrono.library.core.volley.VolleyErrorMessages.getErrorMessage(volleyError);
                int initialPage = ShapeListFragment.INITIAL_PAGE;
                if (fragment.listView != null && ActivityUtils.isActivityAlive(fragment.activity)) {
                    Snackbar.make(fragment.listView, StringIds.ob_cs_err_no_internet, -1).show();
                }
                ShapeListFragment.onPageLoaded(fragment, callbackId, true);
            }
        }
    }
}
