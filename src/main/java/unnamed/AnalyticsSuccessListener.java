package unnamed;

import com.android.volley.Response;

import java.util.Objects;

/**
 * Only logs. A response that is not a ServerResponse throws ClassCastException.
 */
public final class AnalyticsSuccessListener implements Response.Listener {
   @Override
   public final void onResponse(Object o) {
      Objects.toString((ServerResponse) o);
      Logger2.log();
   }
}
