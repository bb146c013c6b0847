/*
 * Handles a failed Volley request by reading the error's message and then calling Logger2.log(),
 * with no other effect.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AnalyticsErrorListener implements Response.ErrorListener {
   @Override
   public final void onErrorResponse(VolleyError error) {
      String err = error.getMessage();
      Logger2.log();
   }
}
