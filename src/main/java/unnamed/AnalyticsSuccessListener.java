package unnamed;

import com.android.volley.Response;

import java.util.Objects;

/**
 * Only logs. A response that is not a BaseResponse2 throws ClassCastException.
 */
public final class AnalyticsSuccessListener implements Response.Listener {
   @Override
   public final void onResponse(Object o) {
      Objects.toString((BaseResponse2) o);
      Logger2.log();
   }
}
