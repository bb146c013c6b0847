/*
 * Receives both outcomes of a Volley request on behalf of ObBgRemoverMainActivity. A failure marks
 * the activity for retry, logs the error and shows the retry layout and a snackbar. A success with
 * a non-empty output URL clears the retry flag, stores the URL and feedback id on the shared
 * BackgroundRemoverConfig, and asks the activity to load the output image.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.library.core.volley.VolleyErrorMessages;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class GuestLoginListener implements Response.Listener, Response.ErrorListener {
    public final ObBgRemoverMainActivity activity;

    public GuestLoginListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.retryRequested = true;
        this.activity.firstRun = true;
        LogcatLogger.logWarning(ObBgRemoverMainActivity.TAG, StringUtils2.newBuilder("doGuestLoginRequest VolleyError Response: ").append(error.toString()).toString());
        this.activity.showRetryLayout();
        this.activity.showSnackbar(VolleyErrorMessages.getErrorMessage(error));
    }

    @Override
    public void onResponse(Object o) {
        ObBgRemoverMainActivity activity = this.activity;
        RemoveBgResponse response = (RemoveBgResponse) o;
        String tag = ObBgRemoverMainActivity.TAG;
        // A null response, missing data or a null or empty output URL is dropped silently: no
        // flags change and no retry layout appears.
        if (response == null || response.getResponseData() == null || response.getResponseData().getOutputUrl() == null || response.getResponseData().getOutputUrl().isEmpty()) {
            return;
        }
        String token = response.getResponseData().getOutputUrl();
        if (token == null || token.isEmpty()) {
            return;
        }
        activity.firstRun = true;
        activity.retryRequested = false;
        // The result URL is stored on the shared config before loadOutputImage reads it.
        BackgroundRemoverConfig.getInstance().outputUrl = token;
        BackgroundRemoverConfig.getInstance().feedbackId = response.getResponseData().getFeedbackId();
        activity.loadOutputImage();
    }
}
