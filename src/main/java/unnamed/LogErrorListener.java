/*
 * Volley error listener that reads the error message and drops it, so the failure has no visible
 * effect.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LogErrorListener implements Response.ErrorListener {
    public LogErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getMessage();
    }
}
