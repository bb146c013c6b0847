package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.library.core.volley.VolleyErrorMessages;

/**
 * Error listener
 */
public final class ApiErrorListener implements Response.ErrorListener {
    /**
     * Handles failed font requests for a FontSearchFragment. It either refreshes the token and
     * retries, or shows an error and marks index as retryable.
     */
    public final FontSearchFragment fragment;
    public final int index;
    public final String url;
    public final Boolean shouldRetry;

    /**
     * @param fragment  FontSearchFragment.
     * @param url       Url.
     * @param index     index passed on to the retry.
     * @param withToken flag passed on to the retry.
     */
    public ApiErrorListener(FontSearchFragment fragment, String url, int index, Boolean withToken) {
        this.fragment = fragment;
        this.index = index;
        this.url = url;
        this.shouldRetry = withToken;
    }

    /**
     * Implement error response.
     *
     * @param error volley error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors that arrive after the fragment is detached or the activity is gone are ignored,
        // because the UI calls below need both.
        if (FontPickerUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            // Hide loading indicator
            FontSearchFragment.stopRefreshing(fragment);
            if (error instanceof ApiError) {
                ApiError apiError = (ApiError) error;
                Logger2.printE();
                boolean isShowError = true;
                switch (apiError.getCode()) {
                    case 400:
                        // For 400 a new session token is fetched and the request rerun once until
                        // a search response arrives, and the error is still shown because
                        // isShowError stays true.
                        if (!fragment.isSearchBadRequestRetried) {
                            fragment.isSearchBadRequestRetried = true;
                            fragment.fetchSessionTokenThenRun(2, index, true);
                        }
                        break;

                    case 401:
                        // store the error cause and retry the request; no error is shown
                        String errorMessage = apiError.getErrCause();
                        // With a null or empty cause, nothing is retried and the error is shown.
                        if (errorMessage != null && !errorMessage.isEmpty()) {
                            FontManager.getInstance().sessionToken = errorMessage;
                            fragment.searchFonts(index, url, shouldRetry);
                            isShowError = false;
                        }
                        break;

                    default:
                        break;
                }

                if (isShowError) {
                    Logger2.printE();
                    fragment.showFontErrorOrEmpty();
                    FontSearchFragment.showSnackbar(fragment, apiError.getMessage());
                    FontSearchFragment.emptyFontsSetup(fragment, index, true);
                }
            } else {
                String errorMessage = VolleyErrorMessages.getErrorMessage(error);
                Logger2.printE();
                fragment.showFontErrorOrEmpty();
                FontSearchFragment.showSnackbar(fragment, errorMessage);
                FontSearchFragment.emptyFontsSetup(fragment, index, true);
            }
        }
    }
}
