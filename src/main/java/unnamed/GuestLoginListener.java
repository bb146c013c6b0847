package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.library.core.volley.VolleyErrorMessages;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * Receives both the success and the error callback of the guest login request.
 */
public final class GuestLoginListener implements Response.Listener, Response.ErrorListener {
    public final ObBgRemoverMainActivity activity;

    public GuestLoginListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On error, retry is flagged and the retry layout is shown along with the error message.
        this.activity.retryRequested = true;
        this.activity.firstRun = true;
        Analytics.w(ObBgRemoverMainActivity.TAG, StringUtils2.newBuilder("doGuestLoginRequest VolleyError Response: ").append(error.toString()).toString());
        this.activity.showRetryLayout();
        this.activity.showSnackbar(VolleyErrorMessages.getErrorMessage(error));
    }

    @Override
    public void onResponse(Object o) {
        ObBgRemoverMainActivity activity = this.activity;
        GuestLoginResponse response = (GuestLoginResponse) o;
        String tag = ObBgRemoverMainActivity.TAG;
        // A missing or empty token returns silently: the flags are left unchanged and no retry
        // layout is shown.
        if (response == null || response.getResponseData() == null || response.getResponseData().getToken() == null || response.getResponseData().getToken().isEmpty()) {
            return;
        }
        String token = response.getResponseData().getToken();
        if (token == null || token.isEmpty()) {
            return;
        }
        activity.firstRun = true;
        activity.retryRequested = false;
        // The token is stored on the shared BackgroundRemover instance before loadOutputImage
        // runs.
        BackgroundRemover.getInstance().token = token;
        BackgroundRemover.getInstance().tokenInfo = response.getResponseData().getTokenInfo();
        activity.loadOutputImage();
    }
}
