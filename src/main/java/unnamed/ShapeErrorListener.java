/*
 * Handles a failed shape list request for one crop id in ObCShapeListActivity, and does nothing
 * once the activity is no longer alive. ApiError replies are sorted by code: a 400 may refetch the
 * session once, and a 401 that carries a cause takes it as the new session token and refetches the
 * page without a message. Every other outcome, the 400 case included, shows an error snackbar and
 * ends loading with the error flag through finishLoad.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.talrono.library.core.volley.VolleyErrorMessages;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.veldavex.generator.core.session.SessionManager;

public final class ShapeErrorListener implements Response.ErrorListener {
    public final ObCShapeListActivity activity;
    public final Integer cropId;
    public final String shapeKey;
    public final boolean isRetry;

    /**
     * isRetry is passed on unchanged to fetchSession and fetchPage.
     */
    public ShapeErrorListener(ObCShapeListActivity activity, Integer cropId, boolean isRetry, String shapeKey) {
        this.activity = activity;
        this.cropId = cropId;
        this.isRetry = isRetry;
        this.shapeKey = shapeKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (ActivityUtils.isActivityAlive(this.activity)) {
            int initialPage = ObCShapeListActivity.INITIAL_PAGE;
            error.toString();
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError) error;
                boolean showMessage = true;
                apiError.getCode();
                // Codes other than 400 and 401 have no case and keep showMessage true.
                switch(apiError.getCode()) {
                    case 400:
                        // A 400 refetches the session once until a page response arrives, but
                        // still falls through to the message and finishLoad below.
                        if (!this.activity.isBadRequestRetried) {
                            // The flag is set before the refetch, so a later 400 does not start
                            // another refetch while it stays set.
                            this.activity.isBadRequestRetried = true;
                            this.activity.fetchSession(this.cropId, this.isRetry);
                        }
                        break;
                    // 401 with a cause clears showMessage. With an empty cause, the message and
                    // finishLoad below follow.
                    case 401:
                        String errCause = apiError.getErrCause();
                        if (errCause != null && !errCause.isEmpty()) {

                            // The token is saved only when EditorState has settings, but the title
                            // is set and the page is refetched either way.
                            if (EditorState.getInstance().settings != null) {
                                SessionStore sessionStore = EditorState.getInstance().settings;
                                // settings must be a StickerCropFragment here, or this cast
                                // throws.
                                StickerCropFragment stickerCropFragment = (StickerCropFragment)sessionStore;
                                // The new token from the 401 reply is stored before the page
                                // fetch is retried.
                                SessionManager.getInstance().setSessionToken(errCause);
                            }

                            EditorState.getInstance().title = errCause;
                            ObCShapeListActivity activity = this.activity;
                            Integer cropId = this.cropId;

                            // The argument order is isRetry then cropId, the reverse of
                            // fetchSession.
                            activity.fetchPage(this.isRetry, cropId);
                            showMessage = false;
                        }
                }

                if (showMessage) {
                    String errorMsg = apiError.getMessage();
                    ObCShapeListActivity activity = this.activity;
                    String errMessage = apiError.getMessage();

                    // The snackbar needs the list view as its anchor, so it is skipped when that
                    // view is null, and loading still ends below.
                    if (activity.shapeListView != null && ActivityUtils.isActivityAlive(activity)) {
                        Snackbar.make(activity.shapeListView, errMessage, Snackbar.LENGTH_LONG).show();
                    }

                    // Codes other than a 401 with a token show the server message and end loading
                    // with the error flag.
                    ObCShapeListActivity.finishLoad(this.activity, this.cropId, true);
                }
            } else {
                // Any VolleyError that is not an ApiError is turned into display text by the
                // library and handled like a shown ApiError message.
                String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                ObCShapeListActivity activity = this.activity;
                if (activity.shapeListView != null && ActivityUtils.isActivityAlive(activity)) {
                    Snackbar.make(activity.shapeListView, errorMessage, Snackbar.LENGTH_LONG).show();
                }

                ObCShapeListActivity.finishLoad(this.activity, this.cropId, true);
            }
        }

    }
}
