package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * Error of the removeBg upload. A 401 drops the stored token and uploads inputUrl again, which
 * first logs in as guest; any other error shows the retry layout with the error message.
 */
public final class RemoveBgErrorListener implements Response.ErrorListener {
    public final int kind;
    public final ObBgRemoverMainActivity activity;
    public final String inputUrl;

    public RemoveBgErrorListener(int kind, ObBgRemoverMainActivity activity, String inputUrl) {
        this.kind = kind;
        this.activity = activity;
        this.inputUrl = inputUrl;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        if (error instanceof ApiError && ((ApiError) error).getCode() == 401) {
            BackgroundRemoverConfig.getInstance().authToken = null;
            activity.requestBackgroundRemoval(inputUrl);
            return;
        }
        new GuestLoginListener(activity).onErrorResponse(error);
    }
}
