/*
 * Handles a failed Volley request for a FontManager. It calls Logger2.log and, while
 * FontPickerUtils.isActivityAlive accepts the manager's context, fetches the error's message from
 * VolleyErrorMessages.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.library.core.volley.VolleyErrorMessages;

public final class VolleyErrorHandler implements Response.ErrorListener {
    public final FontManager requester;

    public VolleyErrorHandler(FontManager fontManager) {
        this.requester = fontManager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        Logger2.log();
        if (FontPickerUtils.isActivityAlive(this.requester.context)) {
            Context context = this.requester.context;
            VolleyErrorMessages.getErrorMessage(volleyError);
        }
    }
}
